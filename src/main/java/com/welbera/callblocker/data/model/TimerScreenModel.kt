/*
 * Room entity for one stored time range, kept as two-digit hour and minute strings; defaults span
 * 00:00 to 23:59.
 */
package com.welbera.callblocker.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "TimerScreenModelTable")
data class TimerScreenModel(
    @PrimaryKey(autoGenerate = false)
    val id: Int = 0,
    val startHour: String = "00",
    val startMinute: String = "00",
    val endHour: String = "23",
    val endMinute: String = "59"
)

/*
 * Row shape for the history screen. The name, phone number and photo URI columns are all nullable
 * and default to empty strings.
 */
package com.welbera.callblocker.data.model

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

data class HistoryListScreenModel(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "name") val name: String? = "",
    @ColumnInfo(name = "phone_number") val phoneNumber: String? = "",
    @ColumnInfo(name = "photo_uri") val photoUri: String? = ""

)

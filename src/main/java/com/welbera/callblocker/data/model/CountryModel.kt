/*
 * Room row for one country, where selectFor tags it as the current country, a blocked one or an
 * allowed one.
 */
package com.welbera.callblocker.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.welbera.callblocker.ui.screens.CountrySelectionType

@Entity(tableName = TableList.COUNTRY_LIST_TABLE_NAME)
data class CountryModel(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val countryCode: String="",
    val countryName: String = "",
    val flagUrl: String = "",
    val selectFor: CountrySelectionType = CountrySelectionType.CURRENT,
)

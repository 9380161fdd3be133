/*
 * Row shape for the black list screen: phone number, plus optional contact name and photo URI
 * columns.
 */
package com.welbera.callblocker.data.model

import androidx.room.ColumnInfo

data class BlackListScreenModel(
    @ColumnInfo(name = "phone_number") val phoneNumber: String = "",
    @ColumnInfo(name = "name") val name: String? = "",
    @ColumnInfo(name = "photo_uri") val photoUri: String? = ""
)

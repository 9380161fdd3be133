/*
 * Room entity row keyed by phone number, with a nullable name and photo URI.
 */
package com.welbera.callblocker.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class UnknownScreenModel(
    @PrimaryKey
    val phoneNumber: String = "",
    val name: String? = "",
    val photoUri: String? = ""
)

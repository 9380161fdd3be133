package com.welbera.callblocker.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity with a fixed, non-generated key, so the settings live in a single row at id 0 unless
 * a caller supplies another id. Every switch defaults to on.
 */
@Entity
data class MainScreenModel(
    @PrimaryKey(autoGenerate = false)
    val id: Int = 0,
    val isCallBlockerActivate: Boolean = true,
    val isAllCallBlockActivate: Boolean = true,
    val isUnknownCallBlockActivate: Boolean = true,
    val isKnownCallBlockActivate: Boolean = true,
    val isPrivateCallBlockActivate: Boolean = true,
    val isBlackListBlockActivate: Boolean = true,
    val isAllowWhiteListActivate: Boolean = true,
    val isBlockCallTimeActivate: Boolean = true,
    val isBlockInternationalCallActivate: Boolean = true
)

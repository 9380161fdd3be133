package com.welbera.callblocker.ui.view_model

import com.welbera.callblocker.data.model.TimerScreenModel

/**
 * Entry starts invalid, like MainScreenUiState, until a stored timer row is read.
 */
data class TimerScreenUiState(
    val timerScreenModelItemDetails: TimerScreenModel = TimerScreenModel(),
    val isEntryValid: Boolean = false
)

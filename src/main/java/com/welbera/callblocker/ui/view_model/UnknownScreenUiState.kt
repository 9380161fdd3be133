package com.welbera.callblocker.ui.view_model

import com.welbera.callblocker.data.model.UnknownScreenModel

/**
 * Screen state for the contact list; isEntryValid is set true only when the list is non-empty.
 */
data class UnknownScreenUiState(
    val unknownScreenModelList: List<UnknownScreenModel> = listOf(),
    val isEntryValid: Boolean = false
)

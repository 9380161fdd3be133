/*
 * Immutable UI state for the whitelist screen, which starts with an empty list and false.
 */
package com.welbera.callblocker.ui.view_model

import com.welbera.callblocker.data.model.WhiteListScreenModel

data class WhiteListScreenUiState(
    val whiteListScreenModelList: List<WhiteListScreenModel> = listOf(),
    val isEntryValid: Boolean = false,
)

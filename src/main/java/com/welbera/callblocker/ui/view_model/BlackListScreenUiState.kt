/*
 * Immutable blacklist screen state: its entry list and a flag, defaulting to empty and false.
 */
package com.welbera.callblocker.ui.view_model

import com.welbera.callblocker.data.model.BlackListScreenModel

data class BlackListScreenUiState(
    val blackListScreenModelList: List<BlackListScreenModel> = listOf(),
    val isEntryValid: Boolean = false
)

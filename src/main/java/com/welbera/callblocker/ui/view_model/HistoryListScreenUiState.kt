/*
 * Immutable history screen state: its entry list and a flag, defaulting to empty and false.
 */
package com.welbera.callblocker.ui.view_model

import com.welbera.callblocker.data.model.HistoryListScreenModel

data class HistoryListScreenUiState(
    val historyListScreenModelList: List<HistoryListScreenModel> = listOf(),
    val isEntryValid: Boolean = false
)

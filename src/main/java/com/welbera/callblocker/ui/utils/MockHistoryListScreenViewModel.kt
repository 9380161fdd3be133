/*
 * Builds a history view model over an in-memory repository and DAO, then seeds its UI state with
 * one sample entry.
 */
package com.welbera.callblocker.ui.utils

import com.welbera.callblocker.data.model.HistoryListScreenModel
import com.welbera.callblocker.data.repo.offline.OfflineHistoryListScreenRepository
import com.welbera.callblocker.ui.view_model.HistoryListScreenViewModel

class MockHistoryListScreenViewModel : HistoryListScreenViewModel(OfflineHistoryListScreenRepository(MockHistoryListScreenModelDao())) {

    init {
        val model = HistoryListScreenModel(1, "John Doe", "+445550100100", "")
        // Runs after the parent constructor, and copy keeps the other state fields while setting
        // the first constructor property to a one-entry list.
        _historyScreenUiState.value = _historyScreenUiState.value.copy(listOf(model))
    }
}

/*
 * Builds a blacklist view model over an in-memory repository and DAO, then seeds its UI state with
 * one sample entry.
 */
package com.welbera.callblocker.ui.utils

import com.welbera.callblocker.data.model.BlackListScreenModel
import com.welbera.callblocker.data.repo.offline.OfflineBlackListScreenRepository
import com.welbera.callblocker.ui.view_model.BlackListScreenViewModel

class MockBlackListScreenViewModel : BlackListScreenViewModel(OfflineBlackListScreenRepository(MockBlackListScreenModelDao())) {

    init {
        val model = BlackListScreenModel("+445550100100", "John Doe", "")
        // Runs after the parent constructor, and copy keeps the other state fields while setting
        // the first constructor property to a one-entry list.
        _blackScreenUiState.value = _blackScreenUiState.value.copy(listOf(model))
    }
}

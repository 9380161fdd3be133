/*
 * Exposes history entries to the UI as a read-only StateFlow that is fed by a repository stream
 * collected from construction onward. Delete and insert run as coroutines in viewModelScope and
 * only write through the repository, so the state changes only when that stream emits again.
 */
package com.welbera.callblocker.ui.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbera.callblocker.data.model.HistoryListScreenModel
import com.welbera.callblocker.data.repo.HistoryListScreenRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class HistoryListScreenViewModel(private val historyListScreenRepository: HistoryListScreenRepository) :
    ViewModel() {

    /**
     * Holds a default HistoryListScreenUiState until the repository stream first emits, so early
     * collectors see that value.
     */
    internal val _historyScreenUiState = MutableStateFlow(HistoryListScreenUiState())
    val historyScreenUiState: StateFlow<HistoryListScreenUiState> = _historyScreenUiState

    init {
        getHistoryListScreenModelStream()
    }

    private fun getHistoryListScreenModelStream() {
        viewModelScope.launch {
            // Each emission replaces the whole state, and the second argument mirrors emptiness:
            // an empty list gives false, while a list of two entries gives true.
            historyListScreenRepository.getHistoryListScreenModelStream().collect { historyList ->
                    // Process the retrieved list of HistoryListScreenModel objects
                _historyScreenUiState.value = HistoryListScreenUiState(historyList, historyList.isNotEmpty())
            }
        }
    }

    fun deleteHistoryListScreenModel(contact: HistoryListScreenModel) {
        viewModelScope.launch {
            historyListScreenRepository.deleteHistoryListScreenModel(contact)
        }
    }

    fun addContactToHistoryList(historyListScreenModel: HistoryListScreenModel) {
        // The insert runs on Dispatchers.IO, while deletion runs on viewModelScope's own
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            historyListScreenRepository.insertHistoryListScreenModel(historyListScreenModel)
        }
    }

}

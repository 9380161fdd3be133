/*
 * Exposes blacklist entries from the repository as a read-only StateFlow and forwards inserts and
 * deletes to the repository. Building the view model starts collecting the repository stream, and
 * each emitted list replaces the whole UI state. Writes never set the state themselves.
 */
package com.welbera.callblocker.ui.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbera.callblocker.data.model.BlackListScreenModel
import com.welbera.callblocker.data.repo.BlackListScreenRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class BlackListScreenViewModel(private val blackListScreenRepository: BlackListScreenRepository) :
    ViewModel() {
    /**
     * Internal rather than private, so code in the same module can set the state directly.
     */
    internal val _blackScreenUiState = MutableStateFlow(BlackListScreenUiState())
    val blackScreenUiState: StateFlow<BlackListScreenUiState> = _blackScreenUiState

    init {
        getBlackListScreenModelStream()
    }

    fun addContactToBlackList(blackListScreenModel: BlackListScreenModel) {
        // The insert runs on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            blackListScreenRepository.insertBlackListScreenModel(blackListScreenModel)
        }
    }

    private fun getBlackListScreenModelStream() {
        viewModelScope.launch {
            // isEntryValid is true only when the collected list has at least one entry, so an
            // empty list gives false.
            blackListScreenRepository.getBlackListScreenModelStream().collect { contactList ->
                _blackScreenUiState.value = BlackListScreenUiState(contactList, contactList.isNotEmpty())
            }
        }
    }

    fun deleteBlackListScreenModel(contact: BlackListScreenModel) {
        // Unlike the insert, this runs on viewModelScope's default dispatcher.
        viewModelScope.launch {
            blackListScreenRepository.deleteBlackListScreenModel(contact)
        }
    }
}

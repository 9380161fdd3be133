/*
 * Collects the repository's whitelist stream as soon as the view model is constructed, and
 * republishes each emission as UI state through a read-only StateFlow. Inserts and deletes go
 * straight to the repository, so the list the UI sees changes only through that stream.
 */
package com.welbera.callblocker.ui.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbera.callblocker.data.model.WhiteListScreenModel
import com.welbera.callblocker.data.repo.WhiteListScreenRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class WhiteListScreenViewModel(
    private val whiteListScreenRepository: WhiteListScreenRepository
) : ViewModel() {
    /**
     * Holds a default WhiteListScreenUiState until the stream's first emission arrives.
     */
    internal val _whiteScreenUiState = MutableStateFlow(WhiteListScreenUiState())
    val whiteScreenUiState: StateFlow<WhiteListScreenUiState> = _whiteScreenUiState
    init {
        getWhiteListScreenModelStream()
    }
    fun addContactToWhiteList(whiteListScreenModel: WhiteListScreenModel){
        // The insert runs on Dispatchers.IO and is cancelled if the view model is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            whiteListScreenRepository.insertWhiteListScreenModel(whiteListScreenModel)
        }
    }
    private fun getWhiteListScreenModelStream(){
        // collect keeps suspending for as long as viewModelScope lives, so updates stop only when
        // the view model is cleared.
        viewModelScope.launch {
            whiteListScreenRepository.getWhiteListScreenModelStream().collect {
                // Each emission replaces the whole UI state with a fresh list. isEntryValid is true
                // only when the list is non-empty, so an empty whitelist reports false.
                returnModelList -> _whiteScreenUiState.value = WhiteListScreenUiState(whiteListScreenModelList = returnModelList,
                isEntryValid = returnModelList.isNotEmpty()
            )
            }
        }

    }
    fun deleteWhiteListScreenModel(contact: WhiteListScreenModel) {
        // Uses the scope's default dispatcher, unlike the IO-dispatched insert above.
        viewModelScope.launch {
            whiteListScreenRepository.deleteWhiteListScreenModel(contact)
        }
    }




}

/*
 * Holds the timer screen's editable model as Compose state, loads it once from the repository on
 * construction, and writes it back after every edit. The init coroutine sets isLoading around the
 * read and falls back to a default model marked invalid when no item exists. updateField replaces
 * the model through the caller's transformation, then calls saveItem, which launches an insert of
 * the converted current model.
 */
package com.welbera.callblocker.ui.view_model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbera.callblocker.data.model.TimerScreenModel
import com.welbera.callblocker.data.repo.TimerScreenRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

open class TimerScreenViewModel(private val timerScreenRepository: TimerScreenRepository) : ViewModel() {

    open var timerScreenUiState by mutableStateOf(TimerScreenUiState())

    var isLoading by mutableStateOf(false)
        private set

    init {
        viewModelScope.launch {
            isLoading = true
            // Only the first emission is taken, so later database emissions never replace state
            // being edited.
            val item = timerScreenRepository.getItem(0).first()
            timerScreenUiState = if(item != null){
                timerScreenUiState.copy(
                    timerScreenModelItemDetails = item,
                    isEntryValid = validateInput(item)
                )
            }else timerScreenUiState.copy(
                timerScreenModelItemDetails = TimerScreenModel(),
                isEntryValid = false
            )
            isLoading = false
        }
    }

    /**
     * Updates the field of the [timerScreenUiState] using the provided transformation function.
     */
    open fun updateField(update: TimerScreenModel.() -> TimerScreenModel) {
        // State is replaced before saveItem runs, so the insert reads the updated model.
        timerScreenUiState = timerScreenUiState.copy(
            timerScreenModelItemDetails = update(timerScreenUiState.timerScreenModelItemDetails)
        )
        saveItem()
    }



    /**
     * Update an timerScreenModel in the Database.
     */
    open fun saveItem() {
        viewModelScope.launch {
            timerScreenRepository.insert(
                timerScreenUiState.timerScreenModelItemDetails.toTimerScreenModel()
            )
        }
    }

    // Returns true if the id is not 0
    private fun validateInput(uiState: TimerScreenModel = timerScreenUiState.timerScreenModelItemDetails): Boolean {
        return uiState.id != 0
    }

}

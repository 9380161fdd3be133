/*
 * Stands in for the timer screen view model, keeping UI state in Compose snapshot state. On
 * creation it reads item 0 from its repository once, then sets the state to that model and its
 * validity, or to an empty model marked invalid. Each field update rewrites the held model and
 * saves it back through the same repository.
 */
package com.welbera.callblocker.ui.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.welbera.callblocker.data.model.TimerScreenModel
import com.welbera.callblocker.ui.view_model.TimerScreenUiState
import com.welbera.callblocker.ui.view_model.TimerScreenViewModel
import com.welbera.callblocker.ui.view_model.toTimerScreenModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MockTimerScreenViewModel(private val timerScreenRepository: MockTimerScreenRepository) :
    TimerScreenViewModel(MockTimerScreenRepository(MockTimerScreenDao())) {
    override var timerScreenUiState by mutableStateOf(TimerScreenUiState())

    init {
        viewModelScope.launch {
            // first() takes only the current value, so later changes to item 0 never reach the
            // state.
            val screenModel = timerScreenRepository.getItem(0).first()
            if (screenModel != null) {
                timerScreenUiState = timerScreenUiState.copy(
                    timerScreenModelItemDetails = screenModel,
                    isEntryValid = validateInput(screenModel)
                )
            } else {
                timerScreenUiState = timerScreenUiState.copy(
                    timerScreenModelItemDetails = TimerScreenModel(),
                    isEntryValid = false
                )
            }
        }
    }

    override fun updateField(update: TimerScreenModel.() -> TimerScreenModel) {
        timerScreenUiState = timerScreenUiState.copy(
            timerScreenModelItemDetails = update(timerScreenUiState.timerScreenModelItemDetails)
        )
        // Every edit is saved at once, so callers need no separate save step.
        saveItem()
    }

    override fun saveItem() {
        viewModelScope.launch {
            timerScreenRepository.insert(timerScreenUiState.timerScreenModelItemDetails.toTimerScreenModel())
        }
    }

    private fun validateInput(uiState: TimerScreenModel = timerScreenUiState.timerScreenModelItemDetails): Boolean {
        return with(uiState) {
            // An id of 0 makes the entry invalid; any other id passes.
            id != 0
        }
    }
}

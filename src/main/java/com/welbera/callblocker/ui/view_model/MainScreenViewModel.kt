package com.welbera.callblocker.ui.view_model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbera.callblocker.data.model.MainScreenModel
import com.welbera.callblocker.data.repo.MainScreenRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainScreenViewModel(private val mainScreenRepository: MainScreenRepository) : ViewModel() {

    var mainScreenUiState by mutableStateOf(MainScreenUiState())
        private set


    init {
        loadInitialData()
    }

    /**
     * Reads the stored documents once and populates the UI with the first one, if any.
     */
    fun loadInitialData() {
        viewModelScope.launch {
            // Only the first emission is read. Later ones come from this view model's own saves and
            // may carry an older copy than the one being edited.
            mainScreenRepository.getAllMainScreenModelsStream().first().let { items ->
                if (items.isNotEmpty()) {
                    mainScreenUiState = mainScreenUiState.copy(
                        mainScreenModelItemDetails = items.first(),
                        isEntryValid = validateInput(items.first())
                    )
                }
            }
        }
    }

    /**
     * Updates the [mainScreenUiState] with the value provided in the argument. This method also triggers
     * a validation for input values.
     */
    fun updateUiState(mainScreenModelItemDetails: MainScreenModel) {
        // This builds a whole new state rather than copying, and unlike updateField it does not
        // save.
        mainScreenUiState =
            MainScreenUiState(
                mainScreenModelItemDetails = mainScreenModelItemDetails,
                isEntryValid = validateInput(mainScreenModelItemDetails)
            )
    }


    /**
     * Updates the field of the [mainScreenUiState] using the provided transformation function.
     */
    fun updateField(update: MainScreenModel.() -> MainScreenModel) {
        // The transform gets the current details, and the result is persisted straight away, so
        // each field change is written to storage.
        mainScreenUiState = mainScreenUiState.copy(
            mainScreenModelItemDetails = update(mainScreenUiState.mainScreenModelItemDetails)
        )
        saveItem()
    }



    /**
     * Update an mainScreenModel in the Database.
     */
    fun saveItem() {
        viewModelScope.launch {
            mainScreenRepository.insertOrUpdate(
                mainScreenUiState.mainScreenModelItemDetails.toMainScreenModel()
            )
        }
    }

    // Returns true if the id is not 0
    private fun validateInput(uiState: MainScreenModel = mainScreenUiState.mainScreenModelItemDetails): Boolean {
        // An id of 0 means the item is not counted as a valid entry.
        return uiState.id != 0
    }

}

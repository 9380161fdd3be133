package com.welbera.callblocker.ui.view_model

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welbera.callblocker.data.model.CountryModel
import com.welbera.callblocker.data.repo.InternationalScreenRepository
import com.welbera.callblocker.ui.screens.CountrySelectionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InternationalScreenViewModel(
    private val internationalScreenRepository: InternationalScreenRepository
) : ViewModel() {

    var uiState by mutableStateOf(InternationalScreenUiState())
        private set

    // The last picked country; its selectFor names the list (current, allow or block) it goes to.
    private var selectedCountryState by mutableStateOf(InternationalScreenSelectedCountryState())

    private val loading = mutableStateOf(false)

    init {
        loadCountries()
    }

    fun isLoading(): State<Boolean> = loading

    /**
     * Updates the picked country using the provided transformation function and stores it at once.
     */
    fun updateField(update: (CountryModel) -> CountryModel) {
        selectedCountryState = selectedCountryState.copy(
            selectedCountryModel = update(selectedCountryState.selectedCountryModel)
        )
        saveItem()
    }

    private fun saveItem() {
        val countryModel = selectedCountryState.selectedCountryModel
        viewModelScope.launch(Dispatchers.IO) {
            // Only one current country is kept, so the stored one is cleared first. Rows are keyed
            // by the country's id, so a country picked for another list moves to that list.
            if (countryModel.selectFor == CountrySelectionType.CURRENT) {
                internationalScreenRepository.removeCountryModel(CountrySelectionType.CURRENT.name)
            }
            internationalScreenRepository.insertCountryModel(countryModel)
            loadCountries()
        }
    }

    private fun loadCountries() {
        viewModelScope.launch {
            loading.value = true
            // The repository reads on the caller's dispatcher, so the read is moved off the main
            // thread.
            val model = withContext(Dispatchers.IO) {
                internationalScreenRepository.getInternationalScreenUiModel()
            }
            uiState = InternationalScreenUiState(
                currentCountry = model.currentCountry,
                blockedCountries = model.blockedCountries,
                allowedCountries = model.allowedCountries
            )
            loading.value = false
        }
    }
}

/*
 * Bundles a current country with blocked and allowed country lists, which default to empty.
 */
package com.welbera.callblocker.ui.view_model

import com.welbera.callblocker.data.model.CountryModel

data class InternationalScreenUiState(
    val currentCountry : CountryModel = CountryModel(),
    val blockedCountries: List<CountryModel> = listOf(),
    val allowedCountries: List<CountryModel> = listOf()
)

/*
 * State for the international screen, with an empty country and empty lists by default.
 */
package com.welbera.callblocker.data.model

data class InternationalScreenUiModel(
    val currentCountry: CountryModel = CountryModel(),
    val blockedCountries: List<CountryModel> = listOf(),
    val allowedCountries: List<CountryModel> = listOf()
)

/*
 * Pairs a selected CountryModel with a validity flag that starts out true.
 */
package com.welbera.callblocker.ui.view_model

import com.welbera.callblocker.data.model.CountryModel

data class InternationalScreenSelectedCountryState(
    val selectedCountryModel: CountryModel = CountryModel(),
    val isEntryValid: Boolean = true
)

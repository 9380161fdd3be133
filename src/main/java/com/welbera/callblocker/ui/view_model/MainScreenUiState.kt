/*
 * Pairs a MainScreenModel with a validity flag that starts out false.
 */
package com.welbera.callblocker.ui.view_model

import com.welbera.callblocker.data.model.MainScreenModel

data class MainScreenUiState(
    val mainScreenModelItemDetails: MainScreenModel = MainScreenModel(),
    val isEntryValid: Boolean = false
)

/*
 * Holds an ad item's details and a validity flag, both with defaults.
 */
package com.welbera.callblocker.data.ads

data class AdUiState(
    val adModelItemDetailsUiState : AdDataClass = AdDataClass(),
    val isEntryValid:Boolean = false
)

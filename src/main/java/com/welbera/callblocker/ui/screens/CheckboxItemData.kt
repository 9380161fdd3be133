/*
 * Bundles a checkbox row's label, its checked value, separate label and checkbox callbacks, and a
 * modifier.
 */
package com.welbera.callblocker.ui.screens

import androidx.compose.ui.Modifier

data class CheckboxItemData(
    val text: String,
    val onTextClick: () -> Unit,
    val checkedState: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val commonModifier: Modifier = Modifier
)

/*
 * Offers a composable that renders the filled plus icon with "Add" as its accessibility
 * description.
 */
package com.welbera.callblocker.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsWhiteListScreenKt {
    /**
     * Defined once as an object property, so callers reuse the same lambda.
     */
    val addIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.Add, contentDescription = "Add")
    }
}

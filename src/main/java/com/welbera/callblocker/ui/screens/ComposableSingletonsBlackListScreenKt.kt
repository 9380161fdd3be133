/*
 * Holds a reusable composable that draws the filled plus icon, announced as "Add" by accessibility
 * services.
 */
package com.welbera.callblocker.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsBlackListScreenKt {
    /**
     * Kept in an object, so every use shares one lambda instance.
     */
    val addIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.Add, contentDescription = "Add")
    }
}

/*
 * Holds two shared composable slots: a plain "Name" text label and an icon whose content
 * description reads "Phone Book".
 */
package com.welbera.callblocker.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsEnterBlackNumberScreenKt {
    val nameLabel: @Composable (() -> Unit) = {
        Text("Name")
    }

    /**
     * The glyph drawn is the generic Info icon, and only its description refers to the phone book.
     */
    val phoneBookIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.Info, contentDescription = "Phone Book")
    }
}

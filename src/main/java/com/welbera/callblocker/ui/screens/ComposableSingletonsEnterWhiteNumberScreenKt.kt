/*
 * Provides two composable slots: a "Name" text label and an icon that accessibility services read
 * as "Phone Book".
 */
package com.welbera.callblocker.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsEnterWhiteNumberScreenKt {
    val nameLabel: @Composable (() -> Unit) = {
        Text("Name")
    }

    /**
     * The picture is the standard Info icon, and the phone book wording exists only in the content
     * description.
     */
    val phoneBookIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.Info, contentDescription = "Phone Book")
    }
}

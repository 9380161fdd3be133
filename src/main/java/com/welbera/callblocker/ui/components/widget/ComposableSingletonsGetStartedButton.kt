/*
 * Holds a reusable composable lambda that draws GetStartedButton at full size with a fixed label
 * and a click handler that does nothing.
 */
package com.welbera.callblocker.ui.components.widget

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val sampleGetStartedButton: @Composable () -> Unit = {
    GetStartedButton(
        modifier = Modifier.fillMaxSize(),
        text = "null",
        onClick = {},
    )
}

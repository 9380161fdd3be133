/*
 * Holds a composable that renders DefaultHandlerScreen with all three navigation callbacks set to
 * empty lambdas, so none of them navigates anywhere.
 */
package com.welbera.callblocker.ui.screens

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsDefaultHandlerScreenKt {
    val sampleDefaultHandlerScreen: @Composable (() -> Unit) = {
        DefaultHandlerScreen(navigateToMainScreen = {}, navigateToRequestPermissionScreen = {}, navigateToPurchaseScreen = {})
    }
}

package com.welbera.callblocker.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Holds composable lambdas kept as single shared instances.
 */
object ComposableSingletons {

    /**
     * rememberAutoHideToolBar has no parameters and emits no UI.
     */
    // Not NavGraphKt: the Compose compiler generates ComposableSingletons$NavGraphKt for NavGraph.kt.
    object NavGraph {
        // Only remembers a toolbar auto-hide flag; renders nothing
        internal val rememberAutoHideToolBar: @Composable () -> Unit = {
            val autoHideToolBar = remember { mutableStateOf(false) }
        }
    }
}

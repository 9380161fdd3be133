package com.welbera.callblocker

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Holds reusable composable lambdas as singletons, so these fixed pieces of UI are created once
 * rather than as a new lambda on every recomposition.
 */
object ComposableSingletonsCallBlockerAppKt {

    // Back navigation icon for the top app bar
    internal var backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back_button)
        )
    }

    // Top app bar with a sample title and back navigation enabled
    internal var sampleTopAppBar: @Composable () -> Unit = {
        CallBlockerTopAppBar("Title", true)
    }
}

/*
 * Holds one composable lambda that shows AdScreen and builds the AdViewModel it needs inside the
 * composition, with the screen's second callback left as an empty lambda.
 */
package com.welbera.callblocker.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welbera.callblocker.data.ads.AdRepository
import com.welbera.callblocker.data.ads.AdViewModel
import com.welbera.callblocker.ui.AdViewModelFactory

/**
 * viewModel(factory) returns the view model already kept by the current ViewModelStoreOwner, so
 * the repository and factory made on each recomposition are only used the first time.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsAdScreenKt {
    // Builds the ad screen with a view model backed by a real repository
    val sampleAdScreen: @Composable (() -> Unit) = {
        val context: Context = LocalContext.current
        val repository =
            AdRepository(context)
        val factory = AdViewModelFactory(repository)
        val adViewModel: AdViewModel =
            viewModel(factory = factory)
        AdScreen(adViewModel, {})
    }
}

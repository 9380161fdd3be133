package com.welbera.callblocker.ui.screens

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import com.welbera.callblocker.data.ads.AdViewModel
import com.welbera.callblocker.ui.utils.CallBlockerNavigationType
import com.welbera.callblocker.ui.view_model.MainScreenViewModel

/**
 * Holds every argument of MainScreen so Compose can call it again later with a fresh Composer. The
 * two flag ints are not passed on: the Compose compiler supplies MainScreen's own flags.
 */
class MainScreenRecomposeLambda(
    private val navigateToNextScreen: (Any?) -> Unit,
    private val navController: NavHostController,
    private val navigationType: CallBlockerNavigationType,
    private val viewModel: MainScreenViewModel,
    private val bannerAdView: FrameLayout,
    private val adViewModel: AdViewModel,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // composer and changed come from the caller at recomposition time, so they are forwarded rather than
        // stored.
        (@Composable {
            MainScreen(navigateToNextScreen, navController, navigationType, viewModel, bannerAdView, adViewModel)
        } as (Composer, Int) -> Unit)(composer, changed)
    }
}

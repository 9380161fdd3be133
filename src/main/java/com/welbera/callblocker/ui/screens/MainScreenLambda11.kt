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
class MainScreenLambda11(
    private val block: (Any?) -> Unit,
    private val navController: NavHostController,
    private val navigationType: CallBlockerNavigationType,
    private val viewModel: MainScreenViewModel,
    private val layout: FrameLayout,
    private val adViewModel: AdViewModel,
    private val flags: Int,
    private val flags1: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // p1 and p2 come from the caller at recomposition time, so they are forwarded rather than
        // stored.
        (@Composable {
            MainScreen(block, navController, navigationType, viewModel, layout, adViewModel)
        } as (Composer, Int) -> Unit)(p1, p2)
    }
}

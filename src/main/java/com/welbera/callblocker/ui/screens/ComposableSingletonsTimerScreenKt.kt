/*
 * Holds a composable that renders TimerScreen with mock collaborators: a MockTimerScreenDao feeds
 * a MockTimerScreenRepository, which feeds a MockTimerScreenViewModel, alongside a
 * NavHostController built from the current Context.
 */
package com.welbera.callblocker.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.welbera.callblocker.ui.utils.MockTimerScreenDao
import com.welbera.callblocker.ui.utils.MockTimerScreenRepository
import com.welbera.callblocker.ui.utils.MockTimerScreenViewModel

/**
 * Nothing here is wrapped in remember or viewModel(), so each recomposition builds a new
 * controller, repository and view model, and no state survives it; both remaining callbacks are
 * empty lambdas.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsTimerScreenKt {
    // Timer screen wired to mock data sources
    val sampleTimerScreen: @Composable (() -> Unit) = {
        val context: Context = LocalContext.current
        val navController =
            NavHostController(context)
        val timerScreenRepository =
            MockTimerScreenRepository(
                MockTimerScreenDao(),
            )
        val timerScreenViewModel =
            MockTimerScreenViewModel(timerScreenRepository)
        TimerScreen(navController, {}, timerScreenViewModel, {})
    }
}

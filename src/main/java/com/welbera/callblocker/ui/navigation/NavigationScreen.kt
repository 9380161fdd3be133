/*
 * Names four app destinations as objects of a sealed class, each holding its screen's route
 * string, so a when over them can cover every case.
 */
package com.welbera.callblocker.ui.navigation

import com.welbera.callblocker.ui.screens.BlackListScreenDestination
import com.welbera.callblocker.ui.screens.HistoryScreenDestination
import com.welbera.callblocker.ui.screens.MainScreenDestination
import com.welbera.callblocker.ui.screens.WhiteListScreenDestination

sealed class NavigationScreen(val route: String) {
    /**
     * Uses routeWithArgs, the same route the bar and rail pop up to, unlike the plain routes
     * below.
     */
    object Main : NavigationScreen(
        MainScreenDestination.routeWithArgs
    )

    object History : NavigationScreen(
        HistoryScreenDestination.route
    )

    object BlackList : NavigationScreen(
        BlackListScreenDestination.route
    )

    object WhiteList : NavigationScreen(
        WhiteListScreenDestination.route
    )
}

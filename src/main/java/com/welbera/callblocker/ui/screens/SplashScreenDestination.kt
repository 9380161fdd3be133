/*
 * A singleton NavigationDestination that pairs a fixed splash route string with its title string
 * resource.
 */
package com.welbera.callblocker.ui.screens

import com.example.inventory.ui.navigation.NavigationDestination
import com.welbera.callblocker.R

object SplashScreenDestination : NavigationDestination {
    override val route = "SplashScreen"
    override val titleRes = R.string.splash

}

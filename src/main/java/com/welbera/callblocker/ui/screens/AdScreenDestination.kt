/*
 * Navigation entry for the ad screen: route "AdScreen" with its title string resource.
 */
package com.welbera.callblocker.ui.screens

import com.example.inventory.ui.navigation.NavigationDestination
import com.welbera.callblocker.R

object AdScreenDestination: NavigationDestination {
    override val route: String = "AdScreen"

    override val titleRes: Int = R.string.ad_screen
}

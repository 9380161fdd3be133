/*
 * Identifies the international-number blocking screen to navigation through a route key and a
 * title string resource.
 */
package com.welbera.callblocker.ui.screens

import com.example.inventory.ui.navigation.NavigationDestination
import com.welbera.callblocker.R

object BlockInternationalNumberScreenDestination: NavigationDestination {
    override val route = "BlockInternationalNumber"
    override val titleRes: Int = R.string.international_blocker
}

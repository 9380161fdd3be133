/*
 * Identifies the blacklist screen to navigation through a route key and a title string resource.
 */
package com.welbera.callblocker.ui.screens

import com.example.inventory.ui.navigation.NavigationDestination
import com.welbera.callblocker.R

object BlackListScreenDestination: NavigationDestination {
    override val route = "Black_List"
    override val titleRes = R.string.blackList
}

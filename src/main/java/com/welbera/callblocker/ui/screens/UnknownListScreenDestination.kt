/*
 * A singleton NavigationDestination that pairs a fixed route string with the unknown-list title
 * resource.
 */
package com.welbera.callblocker.ui.screens

import com.example.inventory.ui.navigation.NavigationDestination
import com.welbera.callblocker.R

object UnknownListScreenDestination : NavigationDestination {
    override val route = "Unknown"
    override val titleRes = R.string.unknown
}

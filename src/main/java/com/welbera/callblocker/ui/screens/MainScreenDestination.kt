/*
 * Navigation destination "MainScreen"; routeWithArgs adds the itemIdArg placeholder, giving
 * "MainScreen/{itemId}" for a route that carries an argument.
 */
package com.welbera.callblocker.ui.screens

import com.example.inventory.ui.navigation.NavigationDestination
import com.welbera.callblocker.R

object MainScreenDestination : NavigationDestination {
    override val route = "MainScreen"
    override val titleRes = R.string.main
    const val itemIdArg = "itemId"
    val routeWithArgs = "$route/{$itemIdArg}"
}

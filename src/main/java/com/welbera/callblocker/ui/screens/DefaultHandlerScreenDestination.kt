/*
 * Singleton navigation destination that pairs a route string with a title string resource for the
 * default handler screen.
 */
package com.welbera.callblocker.ui.screens

import com.example.inventory.ui.navigation.NavigationDestination
import com.welbera.callblocker.R

object DefaultHandlerScreenDestination : NavigationDestination {
    override val route = "DefaultHandlerScreen"
    override val titleRes = R.string.default_handler
}

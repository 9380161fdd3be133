/*
 * Navigation destination with route "History" and its title from the R.string.history resource.
 */
package com.welbera.callblocker.ui.screens

import com.example.inventory.ui.navigation.NavigationDestination
import com.welbera.callblocker.R

object HistoryScreenDestination : NavigationDestination {
    override val route = "History"
    override val titleRes = R.string.history
}

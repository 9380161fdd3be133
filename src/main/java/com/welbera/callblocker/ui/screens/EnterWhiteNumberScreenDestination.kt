/*
 * Navigation destination for the white-number entry screen, with route "EnterWhiteNumberScreen"
 * and its title from R.string.addWhiteNumber.
 */
package com.welbera.callblocker.ui.screens

import com.example.inventory.ui.navigation.NavigationDestination
import com.welbera.callblocker.R

object EnterWhiteNumberScreenDestination : NavigationDestination {
    override val route = "EnterWhiteNumberScreen"
    override val titleRes = R.string.addWhiteNumber
}

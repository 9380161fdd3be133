/*
 * Singleton navigation destination for entering a blocked number; its route is
 * "AddBlackNumberScreen", which differs from the object's name.
 */
package com.welbera.callblocker.ui.screens

import com.example.inventory.ui.navigation.NavigationDestination
import com.welbera.callblocker.R

object EnterBlackNumberScreenDestination : NavigationDestination {
    override val route = "AddBlackNumberScreen"
    override val titleRes = R.string.addBlackNumber

}

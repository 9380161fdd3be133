/*
 * Defines the purchase screen's navigation destination, giving it the route "Purchase" and a title
 * string resource.
 */
package com.welbera.callblocker.billings

import com.example.inventory.ui.navigation.NavigationDestination
import com.welbera.callblocker.R

object PurchaseScreenDestination:NavigationDestination{
    override val route: String ="Purchase"
    override val titleRes: Int = R.string.purchase
}

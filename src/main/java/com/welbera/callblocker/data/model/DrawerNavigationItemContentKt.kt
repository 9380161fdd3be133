/*
 * Builds the navigation drawer's entries, pairing each screen destination's route with a Material
 * icon and a localized label from string resources. The JvmName annotation names the compiled file
 * class DrawerNavigationItemContentKt, since the default would add a second Kt suffix to this
 * file's name.
 */
@file:JvmName("DrawerNavigationItemContentKt")

package com.welbera.callblocker.data.model

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.ShoppingCart
import com.welbera.callblocker.R
import com.welbera.callblocker.billings.PurchaseScreenDestination
import com.welbera.callblocker.ui.screens.BlackListScreenDestination
import com.welbera.callblocker.ui.screens.HistoryScreenDestination
import com.welbera.callblocker.ui.screens.WhiteListScreenDestination

/**
 * Returns four entries in a fixed order: white list, black list, history, purchase. Labels are
 * read through the given context on each call, so they follow that context's current locale.
 */
fun getNavigationItemContentList(context: Context): List<DrawerNavigationItemContent> {
    return listOf(
        DrawerNavigationItemContent(
            optionsTypes = WhiteListScreenDestination.route,
            icon = Icons.Default.Favorite,
            text = context.getString(R.string.whiteList)
        ),
        DrawerNavigationItemContent(
            optionsTypes = BlackListScreenDestination.route,
            icon = Icons.Default.Lock,
            text = context.getString(R.string.blackList)

        ),
        DrawerNavigationItemContent(
            optionsTypes = HistoryScreenDestination.route,
            icon = Icons.Default.Info,
            text = context.getString(R.string.history)
        ),
        DrawerNavigationItemContent(
            optionsTypes = PurchaseScreenDestination.route,
            icon = Icons.Default.ShoppingCart,
            text = context.getString(R.string.purchase)

        ),
    )
}

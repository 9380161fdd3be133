/*
 * Shows a drawer that stays visible beside the caller's screen content, with a header followed by
 * one entry per item from getNavigationItemContentList. An entry is highlighted when its
 * optionsTypes equals the route of the controller's current back stack entry. Clicking an entry
 * navigates to that route while saving and restoring back stack state.
 */
package com.welbera.callblocker.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.PermanentDrawerSheet
import androidx.compose.material3.PermanentNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.welbera.callblocker.data.model.getNavigationItemContentList
import com.welbera.callblocker.ui.screens.NavigationDrawerHeader

@Composable
fun PermanentNavigationDrawerApp(
    navController: NavHostController,
    screenContent: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    val localContext = LocalContext.current
    // remember builds the item list once for this composition instead of on every recomposition.
    val items = remember { getNavigationItemContentList(localContext) }

    PermanentNavigationDrawer(drawerContent = {
        PermanentDrawerSheet {
            Column(
                modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This is the route of the top back stack entry, or null before any destination
                // exists, in which case no entry is selected.
                val contentCurrentDestination =
                    navController.currentBackStackEntry?.destination?.route
                // NavigationDrawer header
                NavigationDrawerHeader(modifier = Modifier.fillMaxWidth())
                // NavigationDrawer items
                items.forEach { item ->
                    NavigationDrawerItem(
                        label = { Text(item.text) },
                        selected = contentCurrentDestination == item.optionsTypes,
                        onClick = {
                            navController.navigate(item.optionsTypes) {
                                // Pops the entries above the target route and saves their state,
                                // so leaving and returning does not lose it.
                                popUpTo(item.optionsTypes) {
                                    this.saveState = true
                                }
                                // Keeps a second copy of the destination from being pushed when it
                                // is already on top.
                                launchSingleTop = true
                                // Brings back any state saved earlier for this route.
                                restoreState = true
                            }
                        },
                        icon = { Icon(item.icon, contentDescription = item.text) },
                        colors = NavigationDrawerItemDefaults.colors(
                            unselectedContainerColor = Color.Transparent
                        )
                    )
                }
            }
        }
    }
    ) {
        // The caller's screen fills the area beside the drawer.
        screenContent()
    }
}

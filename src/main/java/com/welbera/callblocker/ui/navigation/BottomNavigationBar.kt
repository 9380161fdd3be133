package com.welbera.callblocker.ui.navigation

import android.content.Context
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.welbera.callblocker.data.model.getNavigationItemContentList
import com.welbera.callblocker.ui.screens.MainScreenDestination

/**
 * Draws one item per entry from getNavigationItemContentList; each item's optionsTypes is used
 * both as the route to navigate to and to decide which item is highlighted.
 */
@Composable
fun BottomNavigationBar(
    context: Context,
    navController: NavHostController,
    modifier: Modifier = Modifier,
) {
    NavigationBar {

        // The list is built once and kept across recompositions, so a later change to context does
        // not rebuild it.
        val items = remember { getNavigationItemContentList(context = context) }

        // Observed as state, so the bar recomposes when the destination changes; null before any
        // destination is on the back stack, and then no item is selected.
        val currentDestinationRoute = navController.currentBackStackEntryAsState().value?.destination?.route

        items.forEach { item ->
            val isSelected = (currentDestinationRoute == item.optionsTypes)

            NavigationBarItem(
                selected = isSelected,
                onClick = {

                    navController.navigate(item.optionsTypes) {
                        // Pop up to the main screen that holds this bar, saving the state of the
                        // popped entries for restoreState to bring back.
                        popUpTo(
                            MainScreenDestination.routeWithArgs
                        ) {
                            saveState = true
                        }
                        // Avoid multiple copies of the same destination when
                        // reselecting the same item
                        launchSingleTop = true
                        // Restore state when reselecting a previously selected item
                        restoreState = true
                    }
                },
                icon = {
                    Icon(
                        item.icon,
                        contentDescription =
                        item.text,
                        tint = Color.Black
                    )
                },
                label = { Text(item.text) }
            )
        }
    }

}

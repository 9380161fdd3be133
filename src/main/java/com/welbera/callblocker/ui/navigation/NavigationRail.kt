package com.welbera.callblocker.ui.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.welbera.callblocker.data.model.getNavigationItemContentList
import com.welbera.callblocker.ui.screens.MainScreenDestination

/**
 * Same navigation rules as BottomNavigationBar, shown as a rail with icons only and no text
 * labels.
 */
@Composable
fun NavigationRailApp(
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    // Observed as state, so the rail recomposes when the destination changes. Null until a
    // destination is on the back stack; then no item shows as selected.
    val currentDestinationRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    // The context comes from the composition rather than a parameter.
    val context = LocalContext.current

    // Built on first composition only and reused afterwards.
    val items = remember { getNavigationItemContentList(context = context) }
    
    NavigationRail(
        modifier
    ) {
        items.forEach { content ->
            NavigationRailItem(
                selected = (currentDestinationRoute == content.optionsTypes),
                onClick = {
                    navController.navigate(content.optionsTypes) {

                        // Pop up to the main screen that holds this rail, saving its state
                        popUpTo(
                            MainScreenDestination.routeWithArgs
                        ) {
                            // Saves the state of the popped entries so restoreState can reuse it
                            // when this item is chosen again.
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
                        content.icon,
                        contentDescription =
                        content.text,
                    )
                }
            )
        }
    }
}

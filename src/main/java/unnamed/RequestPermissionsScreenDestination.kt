/*
 * Declares the permissions screen's navigation route string and its title string resource.
 */
package unnamed

import com.example.inventory.ui.navigation.NavigationDestination
import com.welbera.callblocker.R

object RequestPermissionsScreenDestination: NavigationDestination {
    override val route = "RequestPermissionsScreen"
    override val titleRes = R.string.permission

}

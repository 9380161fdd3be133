package unnamed

import androidx.compose.runtime.Composable

// <editor-fold defaultstate="collapsed" desc="Composable Singletons">
internal var lambda_1: @Composable () -> Unit = { RequestPermissionsScreen(navigateToMainScreen = { }) {

} }
// </editor-fold>

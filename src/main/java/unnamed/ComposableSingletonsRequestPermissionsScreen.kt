package unnamed

import androidx.compose.runtime.Composable

// <editor-fold defaultstate="collapsed" desc="Composable Singletons">
internal var sampleRequestPermissionsScreen: @Composable () -> Unit = { RequestPermissionsScreen(navigateToMainScreen = { }) {

} }
// </editor-fold>

/*
 * Shows an onboarding screen that explains why contact and phone access are needed, then asks for
 * READ_CONTACTS, CALL_PHONE and READ_PHONE_STATE in one system prompt. Tapping the button only
 * sets a state flag; the next recomposition runs a LaunchedEffect that starts the request and
 * clears the flag. The result callback moves on to the main or purchase screen when every
 * permission is granted, or else shows PermissionDeniedDialog, whose button opens this app's
 * system settings page. arePermissionsGranted checks the same list without prompting, so a caller
 * can test for it directly.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.R
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.ComposeLottieAnimation
import com.welbera.callblocker.ui.components.widget.GetStartedButton
import com.welbera.callblocker.ui.theme.AppTheme

/**
 * Used both by the launcher and as the default list for arePermissionsGranted, so the request and
 * the check cover the same set.
 */
private val permissionsArray = arrayOf(
    Manifest.permission.READ_CONTACTS,
    Manifest.permission.CALL_PHONE,
    Manifest.permission.READ_PHONE_STATE,
)

@Preview(showSystemUi = false, showBackground = true)
@Composable
fun RequestPermissionPreview() {
    AppTheme {
        // Both navigation callbacks are no-ops here, so a preview never leaves the screen even if
        // the request callback fires.
        RequestPermissionsScreen(navigateToMainScreen = { }, navigateToPurchaseScreen = { })
    }
}

@Composable
fun RequestPermissionsScreen(
    navigateToMainScreen: () -> Unit,
    navigateToPurchaseScreen: () -> Unit,
) {
    val context = LocalContext.current
    // State to show/hide the permission dialog
    var showPermissionDialog by remember { mutableStateOf(false) }
    // State to track if permissions should be requested
    var shouldRequestPermissions by remember { mutableStateOf(false) }

    // Define permission request
    val permissionsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { permissions ->
            val deniedPermissions = permissions.filterValues { !it }
            if (deniedPermissions.isEmpty()) {
                // Reached only when every requested permission came back true; the purchase flag
                // then chooses between the two destinations.
                if (MyApplication.ISPURCHASED) {
                    navigateToMainScreen()
                } else {
                    navigateToPurchaseScreen()
                }
            } else {
                // A single denial is enough to show the dialog. For example, if READ_CONTACTS is
                // refused but the other two are granted, deniedPermissions holds one entry, so it
                // is not empty and no navigation happens.
                showPermissionDialog = true
            }
        }
    )

    // Trigger the permissions launch when shouldRequestPermissions becomes true
    if (shouldRequestPermissions) {
        // The effect is keyed on Unit, so it runs once each time this branch enters composition
        // and is cancelled when it leaves.
        LaunchedEffect(Unit) {
            permissionsLauncher.launch(permissionsArray)
            // Clearing the flag removes the effect from composition, so the next button tap adds
            // it again and relaunches. If the flag stayed true, the effect would already have run
            // for key Unit, and further taps would do nothing.
            shouldRequestPermissions = false // Reset the flag after launch
        }
    }

    // Show permission denied dialog when necessary
    if (showPermissionDialog) {
        // Dismissing the dialog only hides it and does not request again; the user must tap the
        // button to retry.
        PermissionDeniedDialog(onDismiss = { showPermissionDialog = false })
    }

    // UI content
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        BackgroundShape()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Animation Section
            Spacer(modifier = Modifier.fillMaxHeight(0.05f))
            // The animation row takes 30% of the column height, below a spacer that takes 5%.
            Row(
                modifier = Modifier.fillMaxHeight(0.3f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ComposeLottieAnimation(R.raw.permission2, Modifier.fillMaxSize())
            }

            // Permission Information Section
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.7f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    modifier = Modifier.padding(4.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.permissionNeedText),
                        style = MaterialTheme.typography.displayMedium.copy(
                            color = Color.Red,
                            textAlign = TextAlign.Center
                        ),
                        fontSize = MaterialTheme.typography.displayMedium.fontSize * 0.87
                    )

                    // Permission Cards
                    Column(
                        modifier = Modifier.padding(4.dp),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.call_phone),
                            modifier = Modifier.padding(top = 8.dp),
                            style = MaterialTheme.typography.displayMedium.copy(
                                color = Color.Black
                            ),
                            fontSize = MaterialTheme.typography.displayMedium.fontSize * 0.7
                        )
                        Text(
                            text = stringResource(R.string.call_phone_Text),
                            style = MaterialTheme.typography.titleMedium.copy(color = Color.Black),
                            modifier = Modifier.padding(4.dp),
                            maxLines = 4
                        )
                    }
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = stringResource(R.string.read_contact),
                            modifier = Modifier.padding(top = 8.dp),
                            style = MaterialTheme.typography.displayMedium.copy(
                                color = Color.Black,
                                fontSize = MaterialTheme.typography.displayMedium.fontSize * 0.7
                            ),
                        )
                        Text(
                            text = stringResource(R.string.read_contact_Text),
                            style = MaterialTheme.typography.titleMedium.copy(
                                color = Color.Black
                            ),
                            modifier = Modifier.padding(4.dp),
                            maxLines = 3
                        )
                    }
                }
            }

            // 'Request' Button
            Box(
                modifier = Modifier
                    .fillMaxHeight(0.33f)
                    .fillMaxWidth(0.4f),
                contentAlignment = Alignment.Center,
            ) {
                // The button and its box together fill 40% of the width and 33% of the remaining
                // height, so the tappable area grows with the screen.
                GetStartedButton(
                    modifier = Modifier
                        .fillMaxHeight(1f)
                        .fillMaxWidth(1f),
                    text = stringResource(id = R.string.request)
                ) {
                    // This does not launch the request directly; it triggers the recomposition
                    // that enters the LaunchedEffect branch above.
                    shouldRequestPermissions = true
                }
            }
        }
    }
}

@Composable
fun PermissionDeniedDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The dialog closes on back press or an outside tap through onDismiss, which the caller uses
    // to reset its state flag.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        Box(Modifier.fillMaxSize(0.5f))
        BackgroundShape()
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Permission Denied",
                style = MaterialTheme.typography.displayMedium,
            )
            // The two spacers take a fraction of the remaining space rather than a fixed height,
            // so the gaps scale with the dialog size.
            Spacer(modifier = Modifier.fillMaxSize(0.01f))
            Text(
                text = "Please grant the required permissions from the app settings.",
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.fillMaxSize(0.1f))
            GetStartedButton(
                modifier = Modifier
                    .fillMaxWidth(0.72f)
                    .fillMaxHeight(0.072f),
                text = "Open Settings",
            ) {
                // Settings opens first; onDismiss then hides the dialog, so it is gone when the
                // user returns to the app.
                openAppSettings(context)
                onDismiss()
            }
        }
    }
}

/**
 * Opens the system page for this app, where the user can grant permissions that the prompt can no
 * longer request.
 */
private fun openAppSettings(context: Context) {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Builds a URI of the form package:<packageName>, which the details-settings action uses
        // to select this app.
        data = Uri.fromParts("package", context.packageName, null)
        // NEW_TASK lets the activity start from a context that is not an Activity, such as the
        // application context.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    ContextCompat.startActivity(context, intent, null)
}

fun arePermissionsGranted(context: Context, permissions: Array<String> = permissionsArray) : Boolean {
    // Method to check if all permissions have been granted
    for (permission in permissions) {
        // Stops at the first permission that is not granted, so later entries are not checked.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }
    // Also reached when the permissions array is empty, so an empty list counts as all granted.
    return true
}

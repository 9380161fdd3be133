/*
 * Shows an onboarding screen that asks the user to make the app the default phone handler, then
 * routes onward once the request succeeds. The Allow button passes an activity-result launcher to
 * MyDefaultHandler.setPhoneDefault. When the launched activity returns RESULT_OK, gotoNext checks
 * permissions and then the purchase flag to choose one of the three navigation callbacks. Any
 * other result leaves the user on this screen with nothing shown.
 */
package com.welbera.callblocker.ui.screens

import android.app.Activity
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.R
import com.welbera.callblocker.data.local.MyDefaultHandler
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.ComposeLottieAnimation
import com.welbera.callblocker.ui.components.widget.GetStartedButton
import com.welbera.callblocker.ui.theme.AppTheme
import unnamed.arePermissionsGranted

/**
 * Preview with no-op navigation callbacks, so the layout can be rendered without real navigation.
 */
@Preview
@Composable
fun PermissionScreenPreview() {
    AppTheme {
        DefaultHandlerScreen({}, {}, {}, modifier = Modifier)
    }
}

@Composable
fun DefaultHandlerScreen(
    navigateToMainScreen: () -> Unit,
    navigateToRequestPermissionScreen: () -> Unit,
    navigateToPurchaseScreen: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The launcher is created during composition and remembered across recompositions, so it
    // already exists when the button click hands it on.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // Continue only once the user has accepted the default-handler request
        if (result.resultCode == Activity.RESULT_OK) {
            result.data
            // Uses the context captured from LocalContext during composition, not one passed in
            // with the result.
            gotoNext(
                context,
                navigateToMainScreen,
                navigateToRequestPermissionScreen,
                navigateToPurchaseScreen
            )
        }
    }
    // BackgroundShape is drawn first, so the Column below it is layered on top.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        BackgroundShape()


        Column(
            Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The column's child weights add up to 1.0 (0.1 + 0.3 + 0.3 + 0.15 + 0.15). This
            // spacer therefore gets about 10% of the height left after the 16dp padding and pushes
            // the content down from the top.
            Spacer(Modifier.weight(0.1f).fillMaxSize())
            // The animation gets a 30% weighted slot and fills 60% of that slot's width and
            // height.
            ComposeLottieAnimation(
                R.raw.permission_screen,
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .fillMaxHeight(0.6f)
                    .weight(0.3f)
            )





            // This text block gets another 30% slot. Its content is top-aligned, so long
            // translated text grows downward and can be cut off at the slot's edge.
            Column(
                Modifier
                    .weight(0.3f)
                    .fillMaxSize()
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = stringResource(R.string.permissionText),
                    fontSize = 19.sp,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    text = stringResource(R.string.click),
                    modifier = Modifier
                        .padding(4.dp),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.displayMedium

                )


            }
            // This 15% slot holds only the scroll-down hint animation, which is sized to 15% of
            // the width and half the slot's height.
            Column(
                Modifier
                    .weight(0.15f),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                ComposeLottieAnimation(
                    R.raw.scroll_down,
                    modifier = Modifier
                        .fillMaxWidth(0.15f)
                        .fillMaxHeight(0.5f)
                )
            }

            // wrapContentSize(Alignment.Center) after fillMaxSize centres the button inside its
            // 15% slot. The button's fillMaxSize(0.5f) then makes it half the slot in each
            // dimension.
            Column(
                Modifier
                    .weight(0.15f)
                    .background(Color.Transparent)
                    .fillMaxSize()
                    .wrapContentSize(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                GetStartedButton(
                    Modifier
                        .padding(1.dp)
                        .fillMaxSize(0.5f),
                    stringResource(R.string.allow)
                ) {
                    // Each tap asks MyDefaultHandler to run the default-handler request through
                    // this screen's launcher, so the outcome arrives in the callback above.
                    MyDefaultHandler.getInstance(context).setPhoneDefault(context, launcher)
                }
            }
        }
    }
}

// Routes to permissions first, then to the main or purchase screen depending on purchase state
private fun gotoNext(
    context: Context,
    navigateToMainScreen: () -> Unit,
    navigateToRequestPermissionScreen: () -> Unit,
    navigateToPurchaseScreen: () -> Unit
) {
    // Permissions are checked before the purchase flag. A user without permissions is therefore
    // sent to the permission screen whether or not they have purchased.
    if (arePermissionsGranted(context)) {
        // The static purchase flag is read when the result arrives. For example, if permissions
        // are granted and the flag is false, the user goes to the purchase screen.
        if (MyApplication.ISPURCHASED) {
            navigateToMainScreen()
        } else {
            navigateToPurchaseScreen()
        }
    } else navigateToRequestPermissionScreen()
}

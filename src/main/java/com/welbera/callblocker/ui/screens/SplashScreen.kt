/*
 * Shows the launch screen, starts a splash interstitial ad load when the user has not purchased
 * and at least one ad SDK is initialized, and reveals a Get Started button after seven seconds or
 * as soon as an interstitial is held. SplashScreen starts the load and hands its navigation
 * lambdas to SplashView, which owns the layout and the button. On a click, SplashView goes to the
 * ad screen when an AdMob interstitial exists or a Facebook interstitial reports it is loaded.
 * Otherwise gotoNextScreen chooses the destination from default-handler status, permissions and
 * the purchase flag, and the lambda passed to loadInterstitialAd routes through that same
 * function.
 */
package com.welbera.callblocker.ui.screens

import android.content.Context
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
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
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.R
import com.welbera.callblocker.data.ads.AdRepository
import com.welbera.callblocker.data.ads.AdViewModel
import com.welbera.callblocker.data.ads.admob.GoogleMobileAdsConsentManager
import com.welbera.callblocker.data.local.MyDefaultHandler
import com.welbera.callblocker.ui.AdViewModelFactory
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.ComposeLottieAnimation
import com.welbera.callblocker.ui.components.widget.GetStartedButton
import com.welbera.callblocker.ui.theme.AppTheme
import kotlinx.coroutines.delay
import unnamed.arePermissionsGranted

/**
 * Builds its own AdViewModel over the current context and renders SplashScreen inside AppTheme,
 * with every navigation lambda a no-op, so the layout can be viewed without a navigation graph.
 */
@Composable
fun SplashScreenPreview() {
    val context = LocalContext.current
    // viewModel() scopes the instance to the current ViewModelStoreOwner, so recompositions get
    // back the same AdViewModel instead of a new one with an empty ad state.
    val viewModel: AdViewModel = viewModel(factory = AdViewModelFactory(AdRepository(context)))
    AppTheme {
        SplashScreen(viewModel, {}, {}, {}, {}, {})
    }
}

/**
 * Decides once per change of the SDK-initialized flags whether to request the splash interstitial,
 * then delegates everything visible to SplashView.
 */
@Composable
fun SplashScreen(
    adViewModel: AdViewModel,
    navigateToAdScreen: () -> Unit,
    navigateToPurchaseScreen: () -> Unit,
    navigateToDefaultHandlerScreen: () -> Unit,
    navigateToRequestPermissionScreen: () -> Unit,
    navigateToMainScreen: () -> Unit,
) {
    // The purchase flag is copied into saveable state when the screen is first composed and
    // survives configuration changes; gotoNextScreen reads MyApplication.ISPURCHASED directly
    // rather than this copy.
    val isPurchased = rememberSaveable { mutableStateOf(MyApplication.ISPURCHASED) }
    val context = LocalContext.current
    // stringResource is composable, so the ad unit id must be resolved here; it cannot be called
    // inside the suspend block of LaunchedEffect.
    val splashAdUnitFacebook = stringResource(id = R.string.facebook_splash_interstitial_ad_id)
    // Keyed on both init flags, so when either value differs at a recomposition the running effect
    // is cancelled and relaunched, giving another chance to load once an SDK finishes
    // initializing.
    LaunchedEffect(
        MyApplication.isInitializedGoogleAdmob,
        MyApplication.isInitializedAudienceNetwork
    ) {
        // Example: purchased means no load at all; not purchased with AdMob false and Audience
        // Network true still loads, because one initialized SDK is enough.
        if (!isPurchased.value && (MyApplication.isInitializedGoogleAdmob || MyApplication.isInitializedAudienceNetwork)) {

            // The second argument is the lambda that sends the user on through gotoNextScreen, and
            // the last one tells the load whether Audience Network is available.
            adViewModel.loadInterstitialAd(splashAdUnitFacebook,{
                gotoNextScreen(
                    context=context,
                    navigateToDefaultHandlerScreen=navigateToDefaultHandlerScreen,
                    navigateToMainScreen=navigateToMainScreen,
                    navigateToRequestPermissionScreen=navigateToRequestPermissionScreen,
                    navigateToPurchaseScreen=navigateToPurchaseScreen
                )

            }, GoogleMobileAdsConsentManager.getInstance(context),
                MyApplication.isInitializedAudienceNetwork)
        }
    }

    // The first three arguments are positional and must stay in SplashView's parameter order: view
    // model, default-handler route, main route.
    SplashView(
        adViewModel, navigateToDefaultHandlerScreen, navigateToMainScreen,
        navigateToRequestPermissionScreen = navigateToRequestPermissionScreen,
        navigateToPurchaseScreen = navigateToPurchaseScreen,
        navigateToAdScreen = navigateToAdScreen
    )
}

/**
 * Lays out the logo animation, the app name and loading text, and a loading animation that gives
 * way to the Get Started button; the button's click handler chooses between the ad screen and
 * gotoNextScreen.
 */
@Composable
fun SplashView(
    adViewModel: AdViewModel,
    navigateToDefaultHandlerScreen: () -> Unit,
    navigateToMainScreen: () -> Unit,
    modifier: Modifier = Modifier,
    navigateToRequestPermissionScreen: () -> Unit,
    navigateToPurchaseScreen: () -> Unit,
    navigateToAdScreen: () -> Unit,
) {
    val context = LocalContext.current
    // Plain remember, so recreating the activity resets this to false and restarts the
    // seven-second wait.
    val buttonVisible=remember { mutableStateOf( false) }

    // Read during composition only to decide early visibility; the click handler re-reads the view
    // model state so that it acts on the ads held at click time.
    val interstitialAdAdMob = adViewModel.adModelUiState
        .adModelItemDetailsUiState.interstitialInfoAdMob.interstitialAdMob
    val interstitialAdFacebook = adViewModel.adModelUiState
        .adModelItemDetailsUiState.interstitialInfoFacebook.interstitialFacebook

    // Show the button after a timeout even if no ad has loaded
    LaunchedEffect(Unit) {
        // Fallback in milliseconds: the user gets a way forward after seven seconds even if no ad
        // ever arrives.
        delay(7000)
        buttonVisible.value = true
    }
    // This effect only enters composition once either interstitial is non-null and then shows the
    // button at once; with the Unit key it runs a single time while the branch stays composed, and
    // nothing sets the flag back to false.
    if(interstitialAdAdMob!=null || interstitialAdFacebook!=null){
        LaunchedEffect(Unit) {
            buttonVisible.value = true
        }
    }


    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Surface(modifier = modifier) {
            Box(contentAlignment = Alignment.TopStart) {
                BackgroundShape()
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(
                        Modifier
                            .weight(.15f)
                            .fillMaxSize()
                    )
                    ComposeLottieAnimation(
                        R.raw.splash_animation,
                        Modifier
                            .fillMaxWidth(0.6f)
                            .fillMaxHeight(0.6f)
                            .weight(.35f)
                    )

                    Column(
                        modifier = Modifier
                            .weight(.15f)
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {

                        Text(
                            text = stringResource(id = R.string.app_name),
                            fontSize = 19.sp,
                            textAlign = TextAlign.Justify,
                            style = MaterialTheme.typography.displayMedium,

                            )

                        Text(
                            text = stringResource(id = R.string.load),
                            modifier = Modifier.padding(4.dp),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )

                    }

                    Box(
                        modifier = Modifier
                            .weight(.35f)
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The loading animation and the button are mutually exclusive, both driven
                        // by buttonVisible.
                        if(!buttonVisible.value){
                            ComposeLottieAnimation(
                                R.raw.load_animation,
                                Modifier
                                    .fillMaxWidth(0.5f)
                                    .fillMaxHeight(0.5f)
                            )
                        }

                        Column(
                            modifier = Modifier
                                .fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {


                            // Takes half of the box so that the button column below starts lower
                            // in the box.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize(0.5f),
                                verticalArrangement = Arrangement.SpaceAround,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                AnimatedVisibility(
                                    visible = buttonVisible.value,
                                    enter = fadeIn(),
                                    exit = fadeOut()
                                ) {}

                            }

                            Column(
                                modifier = Modifier
                                    .background(Color.Transparent)
                                    .fillMaxSize(fraction = 1.0f)
                                    .wrapContentSize(Alignment.Center),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {

                                AnimatedVisibility(
                                    visible = buttonVisible.value,
                                    enter = fadeIn(),
                                    exit = fadeOut()
                                ) {


                                    // Both AdMob and Facebook ads lead to the same ad screen; only
                                    // the absence of any usable ad skips straight to
                                    // gotoNextScreen.
                                    GetStartedButton(
                                        Modifier
                                            .padding(1.dp)
                                            .fillMaxSize(0.5f), stringResource(R.string.getStarted),
                                        onClick = {

                                            if (adViewModel.adModelUiState.adModelItemDetailsUiState.interstitialInfoAdMob.interstitialAdMob == null) {
                                                // The !! is reached only when the Facebook ad is
                                                // non-null, because || short-circuits. Example: no
                                                // AdMob ad and a Facebook ad with isAdLoaded false
                                                // goes to gotoNextScreen, while the same ad with
                                                // isAdLoaded true opens the ad screen.
                                                if (adViewModel.adModelUiState
                                                        .adModelItemDetailsUiState.interstitialInfoFacebook
                                                        .interstitialFacebook == null || !adViewModel.adModelUiState
                                                        .adModelItemDetailsUiState.interstitialInfoFacebook
                                                        .interstitialFacebook!!.isAdLoaded
                                                ) {

                                                    gotoNextScreen(
                                                        context = context,
                                                        navigateToDefaultHandlerScreen = navigateToDefaultHandlerScreen,
                                                        navigateToMainScreen = navigateToMainScreen,
                                                        navigateToRequestPermissionScreen = navigateToRequestPermissionScreen,
                                                        navigateToPurchaseScreen = navigateToPurchaseScreen
                                                    )

                                                } else {
                                                    navigateToAdScreen()
                                                }
                                            } else {
                                                navigateToAdScreen()
                                            }

                                        },
                                    )
                                }
                            }
                        }
                    }

                }
            }
        }
    }

}

/**
 * Picks the next screen. From API 23 on, default-handler status is checked first, then runtime
 * permissions, and only then the purchase flag chooses between the main screen and the purchase
 * screen.
 */
internal fun gotoNextScreen(context: Context,navigateToDefaultHandlerScreen: () -> Unit,
                            navigateToMainScreen: () -> Unit,
                            navigateToRequestPermissionScreen: () -> Unit,
                            navigateToPurchaseScreen: () -> Unit){

    // Holds the MyDefaultHandler instance whose isDefaultHandler result drives the first two
    // branches.
    val defaultDialerPref = MyDefaultHandler.getInstance(context)

    // Runtime permissions start at API 23 (M); older devices skip the handler and permission
    // checks entirely.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Example: default handler true and permissions granted leads to main or purchase; default
        // handler false goes to the default-handler screen even if permissions are also missing,
        // so the handler is always requested first.
        if (defaultDialerPref.isDefaultHandler() && arePermissionsGranted(context)) {
            if (MyApplication.ISPURCHASED) {
                navigateToMainScreen()
            } else {
                navigateToPurchaseScreen()
            }
        } else if (!defaultDialerPref.isDefaultHandler()) {
            navigateToDefaultHandlerScreen()
        } else if (!arePermissionsGranted(context)) {
            navigateToRequestPermissionScreen()
        }
    } else {
        // Below API 23 the purchase flag alone picks the destination.
        if (MyApplication.ISPURCHASED) {
            navigateToMainScreen()
        } else {
            navigateToPurchaseScreen()
        }
    }
}

/*
 * Shows a waiting screen while an interstitial ad is loaded or shown through the AdViewModel, then
 * returns control through onAdDismissed. A LaunchedEffect keyed on two loaded flags, built from
 * the view model's Facebook and AdMob states, does one of two things. It shows an available ad and
 * switches the title to the closing text, or it starts a load when nothing is loaded and no show
 * has begun. The Facebook id for that load comes from the shared MyApplication.count, which keeps
 * its value across visits to this screen.
 */
package com.welbera.callblocker.ui.screens

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.welbera.callblocker.CallBlockerTopAppBar
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.R
import com.welbera.callblocker.data.ads.AdViewModel
import com.welbera.callblocker.data.ads.admob.GoogleMobileAdsConsentManager
import com.welbera.callblocker.ui.components.BackgroundShape
import com.welbera.callblocker.ui.components.ComposeLottieAnimation
import com.welbera.callblocker.ui.theme.AppTheme
import kotlin.random.Random

@Composable
fun AdScreen(
    adViewModel: AdViewModel,
    onAdDismissed: () -> Unit
) {
    val context = LocalContext.current

    // Both strings are resolved during composition, because stringResource is composable, so the
    // effect can use them as plain values.
    val textLoadingAd = stringResource(id = R.string.loading_ad_please_wait)
    val textClosingAd = stringResource(id = R.string.closing_ad_please_wait)
    // Plain remember is used here, so a recreated screen returns to the loading text even though
    // isShow survives.
    var textState by remember { mutableStateOf(textLoadingAd) }

    val facebookInterUIState = adViewModel.adModelUiState.adModelItemDetailsUiState.interstitialInfoFacebook
    val admobInterUIState = adViewModel.adModelUiState.adModelItemDetailsUiState.interstitialInfoAdMob

    // These flags are the effect's keys, so when the view model marks an ad as loaded the effect
    // runs again and reaches the show branch.
    val isAdMobInterstitialLoadedAndNotNull = admobInterUIState.interstitialAdMob != null && admobInterUIState.isLoadedInterstitialAdmob
    val isFacebookInterstitialLoadedAndNotNull = facebookInterUIState.interstitialFacebook != null
            && facebookInterUIState.interstitialFacebook.isAdLoaded
            && facebookInterUIState.isLoadedInterstitialFacebook

    // Saved across recreation, so a screen that has already started showing an ad does not start a
    // second load.
    var isShow by rememberSaveable { mutableStateOf(false) }
    val facebookMainInterstitialAdId = stringResource(id = R.string.facebook_main_interstitial_ad_id)
    val facebookInterstitialBWListAdId = stringResource(id = R.string.facebook_bwList_interstitial_ad_id)
    val facebookInterstitialAdIdFirst = stringResource(id = R.string.facebook_first_interstitial_ad_id)

    LaunchedEffect(isFacebookInterstitialLoadedAndNotNull, isAdMobInterstitialLoadedAndNotNull) {
        // The AdMob side only needs a non-null ad object here, without its loaded flag.
        if ((facebookInterUIState.interstitialFacebook != null && facebookInterUIState.interstitialFacebook.isAdLoaded)
            || admobInterUIState.interstitialAdMob != null) {
            isShow = true
            // onAdDismissed is passed for both callback parameters, so either outcome leaves the
            // screen the same way.
            adViewModel.showInterstitialAd(onAdDismissed, onAdDismissed)
            textState = textClosingAd
        } else if (!isShow && !facebookInterUIState.isLoadedInterstitialFacebook && !admobInterUIState.isLoadedInterstitialAdmob) {
            // Rotate through the first, list and main interstitial ids on successive loads
            val adId = if (MyApplication.count == 0) {
                // The counter cycles: 0 selects the first id and becomes 1, 1 selects the list id
                // and becomes 2, and anything else selects the main id and resets to 0.
                ++MyApplication.count
                Log.d(MyApplication.TAG, "AdScreen-First: ${MyApplication.count}")
                facebookInterstitialAdIdFirst
            } else if (MyApplication.count == 1) {
                ++MyApplication.count
                Log.d(MyApplication.TAG, "AdScreen-List: ${MyApplication.count}")
                facebookInterstitialBWListAdId
            } else {
                MyApplication.count = 0
                // The log shows 0 here because the reset runs before it.
                Log.d(MyApplication.TAG, "AdScreen-Main: ${MyApplication.count}")
                facebookMainInterstitialAdId
            }

            // onAdDismissed is also passed to the load, together with the consent manager and the
            // Audience Network init flag.
            adViewModel.loadInterstitialAd(
                adId,
                onAdDismissed,
                GoogleMobileAdsConsentManager.getInstance(context),
                MyApplication.isInitializedAudienceNetwork
            )
        }
    }

    val isDismissFacebookAd = adViewModel.adModelUiState.adModelItemDetailsUiState.interstitialInfoFacebook.isDismissedInterstitialFacebook

    BackgroundShape()
    // SpaceBetween keeps the top bar at the top and spreads the two animations below it.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CallBlockerTopAppBar(
            title = textState,
            canNavigateBack = false,
            modifier = Modifier.fillMaxHeight(.1f)
        )

        ComposeLottieAnimation(
            modifier = Modifier.fillMaxSize(.6f),
            rawRes = R.raw.ad_loading
        )

        ComposeLottieAnimation(
            modifier = Modifier
                .fillMaxSize(.5f)
                .padding(16.dp),
            rawRes = R.raw.load_animation
        )
    }
    val randomSec = remember { Random.nextInt(555, 1111) }
}

@Preview(showBackground = true)
@Composable
fun AdScreenPreview() {
    AppTheme {}
}

package com.welbera.callblocker.ui.screens

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

@Composable
fun AdmobInterstitialAdScreen(onNavigateToNextScreen: () -> Unit) {
    val context = LocalContext.current
    // Held in Compose state so that assigning the loaded ad triggers the recomposition that shows
    // it.
    var interstitialAd by remember { mutableStateOf<InterstitialAd?>(null) }

    // Keyed on Unit, so the load request is sent once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            context,
            "ca-app-pub-xxxxxxxxxxxxxxxx/zzzzzzzzzz",  // Replace with your ad unit ID
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // A failed load leaves nothing to show, so the user moves on at once.
                    interstitialAd = null
                    onNavigateToNextScreen()
                }
            }
        )
    }

    // Show the interstitial ad once it's loaded, once per loaded ad rather than on every
    // recomposition
    LaunchedEffect(interstitialAd) { interstitialAd?.show(context as Activity) }

    // Navigate to the next screen when the ad is dismissed or fails to show
    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
        // Dismissal and failure to show both lead to the next screen, so the user is never stuck
        // on this screen once a loaded ad has been handled.
        override fun onAdDismissedFullScreenContent() {
            onNavigateToNextScreen()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            onNavigateToNextScreen()
        }
    }
}

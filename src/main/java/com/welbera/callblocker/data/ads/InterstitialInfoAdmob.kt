/*
 * Holds an AdMob interstitial ad with flags for loading, loaded, error and successful display.
 */
package com.welbera.callblocker.data.ads

import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * The flags are independent booleans, so nothing here prevents loading and error being true
 * together.
 */
data class InterstitialInfoAdmob(
    val interstitialAdMob: InterstitialAd? = null,
    val isLoadingInterstitialAdmob: Boolean = false,
    val isLoadedInterstitialAdmob: Boolean = false,
    val isErrorInterstitialAdmob: Boolean = false,
    val isSuccessfulShownInterstitialAdmob: Boolean = false
)

/*
 * Immutable snapshot of one Facebook interstitial ad's state: the ad object plus independent
 * boolean flags, changed by making modified copies rather than mutating.
 */
package com.welbera.callblocker.data.ads

import com.facebook.ads.InterstitialAd

/**
 * Defaults give a null ad with every flag false.
 */
data class InterstitialInfoFacebook(
    val interstitialFacebook: InterstitialAd? = null,
    val isLoadingInterstitialFacebook: Boolean = false,
    val isLoadedInterstitialFacebook: Boolean = false,
    val isErrorInterstitialFacebook: Boolean = false,
    val isSuccessfulShownInterstitialFacebook: Boolean = false,
    val isDismissedInterstitialFacebook: Boolean = false
)

/*
 * Holds an AdMob banner view with flags for its loading, loaded and error states.
 */
package com.welbera.callblocker.data.ads

import com.google.android.gms.ads.AdView

/**
 * Every field has a default, so a no-argument instance has no view and all flags false.
 */
data class BannerInfoAdmob(
    val adViewStateBannerAdmob: AdView? = null,
    val isLoadingBannerAdmob: Boolean = false,
    val isLoadedBannerAdmob: Boolean = false,
    val isErrorBannerAdmob: Boolean = false
)

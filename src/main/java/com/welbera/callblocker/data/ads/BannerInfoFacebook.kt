/*
 * Holds a Facebook banner view with flags for its loading, loaded and error states.
 */
package com.welbera.callblocker.data.ads

import com.facebook.ads.AdView

/**
 * Being a data class, changed states come from copy() rather than mutation, since every field is
 * val.
 */
data class BannerInfoFacebook(
    val adViewStateBannerFacebook: AdView? = null,
    val isLoadingBannerFacebook: Boolean = false,
    val isLoadedBannerFacebook: Boolean = false,
    val isErrorBannerFacebook: Boolean = false
)

/*
 * Same shape as the AdMob native state, but holding a Facebook native ad; defaults mean no ad
 * held.
 */
package com.welbera.callblocker.data.ads

import com.facebook.ads.NativeAd

data class NativeInfoFacebook(
    val isLoadingNativeFacebook: Boolean = false,
    val isLoadedNativeFacebook: Boolean = false,
    val isErrorNativeFacebook: Boolean = false,
    val adStateNativeFacebook: NativeAd? = null
)

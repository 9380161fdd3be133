/*
 * Immutable AdMob native ad state; its flags are independent booleans rather than one exclusive
 * status.
 */
package com.welbera.callblocker.data.ads

import com.google.android.gms.ads.nativead.NativeAd

data class NativeInfoAdmob(
    val isLoadingNativeAdmob: Boolean = false,
    val isLoadedNativeAdmob: Boolean = false,
    val isErrorNativeAdmob: Boolean = false,
    val adStateNativeAdmob: NativeAd? = null
)

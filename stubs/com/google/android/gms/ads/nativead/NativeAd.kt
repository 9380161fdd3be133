// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.nativead.NativeAd (not
// served here): a plain ad with no assets, since nothing is fetched.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

class NativeAd {
    val headline: String? = null
    val body: String? = null
    val callToAction: String? = null
    val advertiser: String? = null
    val price: String? = null
    val store: String? = null
    val starRating: Double? = null
    val icon: Image? = null

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

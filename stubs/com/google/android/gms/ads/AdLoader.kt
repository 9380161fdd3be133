// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdLoader (not served
// here): loadAd fetches nothing and hands a plain NativeAd to the forNativeAd listener on the main
// looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val onNativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener?
) {
    fun loadAd(adRequest: AdRequest) {
        Handler(Looper.getMainLooper()).post { onNativeAdLoadedListener?.onNativeAdLoaded(NativeAd()) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var onNativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener? = null

        fun forNativeAd(onNativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener): Builder {
            this.onNativeAdLoadedListener = onNativeAdLoadedListener
            return this
        }

        fun withAdListener(adListener: AdListener): Builder = this

        fun withNativeAdOptions(nativeAdOptions: NativeAdOptions): Builder = this

        fun build(): AdLoader = AdLoader(onNativeAdLoadedListener)
    }
}

// Stand-in for the Audience Network SDK class com.facebook.ads.NativeAd (not served here): load
// fetches nothing and reports loaded to the config's listener on the main looper; the ad is plain,
// with no assets and no call to action.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

class NativeAd(context: Context, placementId: String) : Ad {

    val advertiserName: String? = null
    val adBodyText: String? = null
    val adSocialContext: String? = null
    val adCallToAction: String? = null
    val sponsoredTranslation: String? = null

    fun hasCallToAction(): Boolean = adCallToAction != null

    fun buildLoadAdConfig(): NativeAdLoadConfigBuilder = NativeAdLoadConfigBuilder()

    fun loadAd(nativeLoadAdConfig: NativeLoadAdConfig) {
        Handler(Looper.getMainLooper()).post { nativeLoadAdConfig.adListener?.onAdLoaded(this) }
    }

    fun registerViewForInteraction(
        view: View,
        mediaView: MediaView?,
        adIconView: MediaView?,
        clickableViews: List<View>?
    ) {}

    class NativeAdLoadConfigBuilder internal constructor() {
        private var adListener: NativeAdListener? = null

        fun withAdListener(adListener: NativeAdListener): NativeAdLoadConfigBuilder {
            this.adListener = adListener
            return this
        }

        fun build(): NativeLoadAdConfig = NativeLoadAdConfig(adListener)
    }

    class NativeLoadAdConfig internal constructor(internal val adListener: NativeAdListener?)
}

// Stand-in for the Audience Network SDK class com.facebook.ads.AdView (not served here): a plain
// FrameLayout whose load fetches nothing and reports loaded to the config's listener on the main
// looper, as the real SDK delivers its callbacks.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class AdView(context: Context, placementId: String, adSize: AdSize) : FrameLayout(context), Ad {

    fun buildLoadAdConfig(): AdViewLoadConfigBuilder = AdViewLoadConfigBuilder()

    fun loadAd(adViewLoadConfig: AdViewLoadConfig) {
        Handler(Looper.getMainLooper()).post { adViewLoadConfig.adListener?.onAdLoaded(this) }
    }

    class AdViewLoadConfigBuilder internal constructor() {
        private var adListener: AdListener? = null

        fun withAdListener(adListener: AdListener): AdViewLoadConfigBuilder {
            this.adListener = adListener
            return this
        }

        fun build(): AdViewLoadConfig = AdViewLoadConfig(adListener)
    }

    class AdViewLoadConfig internal constructor(internal val adListener: AdListener?)
}

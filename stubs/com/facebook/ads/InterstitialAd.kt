// Stand-in for the Audience Network SDK class com.facebook.ads.InterstitialAd (not served here):
// load fetches nothing and reports loaded; show reports displayed and then dismissed, and the ad is
// then used up. All callbacks go to the listener given at load, on the main looper, as the real SDK
// delivers them.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class InterstitialAd(context: Context, placementId: String) : Ad {

    private var listener: InterstitialAdListener? = null

    var isAdLoaded: Boolean = false
        private set

    fun buildLoadAdConfig(): InterstitialAdLoadConfigBuilder = InterstitialAdLoadConfigBuilder()

    fun loadAd(interstitialLoadAdConfig: InterstitialLoadAdConfig) {
        listener = interstitialLoadAdConfig.adListener
        Handler(Looper.getMainLooper()).post {
            isAdLoaded = true
            listener?.onAdLoaded(this)
        }
    }

    fun show(): Boolean {
        if (!isAdLoaded) return false
        isAdLoaded = false
        val handler = Handler(Looper.getMainLooper())
        handler.post { listener?.onInterstitialDisplayed(this) }
        handler.post { listener?.onInterstitialDismissed(this) }
        return true
    }

    class InterstitialAdLoadConfigBuilder internal constructor() {
        private var adListener: InterstitialAdListener? = null

        fun withAdListener(adListener: InterstitialAdListener): InterstitialAdLoadConfigBuilder {
            this.adListener = adListener
            return this
        }

        fun build(): InterstitialLoadAdConfig = InterstitialLoadAdConfig(adListener)
    }

    class InterstitialLoadAdConfig internal constructor(internal val adListener: InterstitialAdListener?)
}

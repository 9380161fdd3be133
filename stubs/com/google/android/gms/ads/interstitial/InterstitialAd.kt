// Stand-in for the Google Mobile Ads SDK class
// com.google.android.gms.ads.interstitial.InterstitialAd (not served here): load fetches nothing and
// hands a plain ad to the callback; show reports shown and then dismissed. All callbacks arrive on
// the main looper, as the real SDK delivers them.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd private constructor() {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    // The callback is read when each event runs, so one set right after show still hears both.
    fun show(activity: Activity) {
        val handler = Handler(Looper.getMainLooper())
        handler.post { fullScreenContentCallback?.onAdShowedFullScreenContent() }
        handler.post { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
    }

    companion object {
        @JvmStatic
        fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest,
            loadCallback: InterstitialAdLoadCallback
        ) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(InterstitialAd()) }
        }
    }
}

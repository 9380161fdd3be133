// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdView (not served here):
// a plain FrameLayout whose load fetches nothing and reports loaded to its listener on the main
// looper, as the real SDK delivers its callbacks.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var adUnitId: String? = null

    var adListener: AdListener? = null

    fun setAdSize(adSize: AdSize) {}

    // The listener is read when the callback runs, so one set right after loadAd still hears it.
    fun loadAd(adRequest: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdLoaded() }
    }
}

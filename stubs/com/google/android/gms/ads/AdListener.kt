// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdListener (not served
// here): the load events of a banner or an AdLoader.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

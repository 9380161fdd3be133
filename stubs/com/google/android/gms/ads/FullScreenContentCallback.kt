// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.FullScreenContentCallback
// (not served here): the events of a shown interstitial or rewarded ad.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    open fun onAdImpression() {}

    open fun onAdShowedFullScreenContent() {}
}

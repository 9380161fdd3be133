// Stand-in for the Audience Network SDK interface com.facebook.ads.InterstitialAdListener (not
// served here).
package com.facebook.ads

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)

    fun onInterstitialDismissed(ad: Ad)
}

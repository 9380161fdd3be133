// Stand-in for the Audience Network SDK interface com.facebook.ads.AdListener (not served here).
package com.facebook.ads

interface AdListener {
    fun onError(ad: Ad?, adError: AdError)

    fun onAdLoaded(ad: Ad)

    fun onAdClicked(ad: Ad)

    fun onLoggingImpression(ad: Ad)
}

// Stand-in for the Audience Network SDK interface com.facebook.ads.NativeAdListener (not served
// here).
package com.facebook.ads

interface NativeAdListener : AdListener {
    fun onMediaDownloaded(ad: Ad)
}

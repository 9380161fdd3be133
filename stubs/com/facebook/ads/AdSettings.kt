// Stand-in for the Audience Network SDK class com.facebook.ads.AdSettings (not served here): the
// stand-in serves no ads, so a test device changes nothing.
package com.facebook.ads

object AdSettings {
    @JvmStatic
    fun addTestDevice(deviceIdHash: String) {}
}

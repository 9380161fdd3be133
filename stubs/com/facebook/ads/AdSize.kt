// Stand-in for the Audience Network SDK class com.facebook.ads.AdSize (not served here).
package com.facebook.ads

class AdSize private constructor(val height: Int) {
    companion object {
        @JvmField
        val BANNER_HEIGHT_50 = AdSize(50)
    }
}

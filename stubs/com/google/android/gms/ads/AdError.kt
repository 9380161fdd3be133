// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdError (not served here).
package com.google.android.gms.ads

open class AdError(val message: String) {
    override fun toString(): String = message
}

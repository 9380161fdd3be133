// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.LoadAdError (not served
// here). The stand-in loads never fail, so nothing here builds one; it exists for the callbacks'
// signatures.
package com.google.android.gms.ads

class LoadAdError(message: String) : AdError(message)

// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdSize (not served here).
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int)

// Stand-in for the Audience Network SDK class com.facebook.ads.AdOptionsView (not served here): a
// plain, empty LinearLayout in the ad-choices slot.
package com.facebook.ads

import android.content.Context
import android.widget.LinearLayout

class AdOptionsView(context: Context, nativeAd: NativeAd, nativeAdLayout: NativeAdLayout?) :
    LinearLayout(context)

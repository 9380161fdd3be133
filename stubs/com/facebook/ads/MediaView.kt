// Stand-in for the Audience Network SDK class com.facebook.ads.MediaView (not served here): a plain
// FrameLayout, inflated by fb_native_ad.
package com.facebook.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}

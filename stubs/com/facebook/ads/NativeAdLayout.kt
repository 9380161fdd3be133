// Stand-in for the Audience Network SDK class com.facebook.ads.NativeAdLayout (not served here): a
// plain FrameLayout that hosts a native ad's views.
package com.facebook.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}

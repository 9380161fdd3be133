// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.nativead.MediaView (not
// served here): a plain FrameLayout, inflated by admob_native_layout.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}

/*
 * Shows a loaded Facebook native ad in Compose by building an Android view tree and hosting it
 * through AndroidView. PopulateFacebookNativeAdView places NativeAdViewContent in a Column aligned
 * to the top start. NativeAdViewContent inflates the fb_native_ad layout and adds the ad-options
 * view. It fills the text fields from the ad and registers the views with the SDK. All binding
 * happens in the factory, which has no update block, so it runs only when the view is created.
 */
package com.welbera.callblocker.data.ads.facebook

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.welbera.callblocker.R

@Composable
fun PopulateFacebookNativeAdView(
    nativeAd: NativeAd
) {
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NativeAdViewContent(nativeAd)
    }
}

@Composable
fun NativeAdViewContent(nativeAd: NativeAd) {
    val context = LocalContext.current
    // The ad takes the full width at a fixed height of 187dp, whatever the inflated layout
    // measures.
    val modifier = Modifier
        .fillMaxWidth()
        .height(187.dp)

    // The layout is inflated with attachToRoot false so the LinearLayout root is returned and can
    // be cast, then it is added to the NativeAdLayout by hand. The NativeAdLayout is also the
    // value handed back to AndroidView. An invisible call-to-action button still takes up its
    // layout space. Only the title and the call-to-action are passed as clickable views. The media
    // and icon views are given to registerViewForInteraction as separate arguments.
    AndroidView(
        factory = {
            val adContainer = NativeAdLayout(context)
            val inflater = LayoutInflater.from(context)
            val adView = inflater.inflate(R.layout.fb_native_ad, adContainer, false) as LinearLayout
            adContainer.addView(adView)

            // Add the AdOptionsView
            val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
            val adOptionsView = AdOptionsView(context, nativeAd, adContainer)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            // Views used for registerViewForInteraction in Facebook Audience Network SDK.
            val adIconView = adView.findViewById<MediaView>(R.id.native_ad_icon)
            val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
            val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
            val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
            val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
            val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
            val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

            // Setting the Text.
            nativeAdTitle.text = nativeAd.advertiserName
            nativeAdBody.text = nativeAd.adBodyText
            nativeAdSocialContext.text = nativeAd.adSocialContext
            nativeAdCallToAction.visibility =
                if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = nativeAd.adCallToAction
            sponsoredLabel.text = nativeAd.sponsoredTranslation

            val clickableViews: List<View> = listOf(nativeAdTitle, nativeAdCallToAction)
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, adIconView, clickableViews)

            adContainer
        },
        modifier = modifier
    )

}

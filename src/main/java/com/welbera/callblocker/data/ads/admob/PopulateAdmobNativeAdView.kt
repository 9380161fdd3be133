/*
 * Shows a loaded AdMob native ad in Compose by inflating the admob_native_layout view tree and
 * hosting it through AndroidView. The asset views are filled from the ad and handed to the
 * NativeAdView, then the ad is set on it. All binding happens in the factory, which has no update
 * block, so it runs only when the view is created.
 */
package com.welbera.callblocker.data.ads.admob

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.welbera.callblocker.R

@Composable
fun PopulateAdmobNativeAdView(
    nativeAd: NativeAd,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    AndroidView(
        factory = {
            val adView = LayoutInflater.from(context)
                .inflate(R.layout.admob_native_layout, null) as NativeAdView

            // Views the Google Mobile Ads SDK tracks for this ad.
            val adIconView = adView.findViewById<ImageView>(R.id.ad_app_icon)
            val adHeadline = adView.findViewById<TextView>(R.id.ad_headline)
            val adAdvertiser = adView.findViewById<TextView>(R.id.ad_advertiser)
            val adBody = adView.findViewById<TextView>(R.id.ad_body)
            val adMedia = adView.findViewById<MediaView>(R.id.ad_media)
            val adPrice = adView.findViewById<TextView>(R.id.ad_price)
            val adStars = adView.findViewById<RatingBar>(R.id.ad_stars)
            val adStore = adView.findViewById<TextView>(R.id.ad_store)
            val adCallToAction = adView.findViewById<Button>(R.id.ad_call_to_action)

            // Setting the Text.
            adHeadline.text = nativeAd.headline
            adAdvertiser.text = nativeAd.advertiser
            adBody.text = nativeAd.body
            adPrice.text = nativeAd.price
            adStore.text = nativeAd.store
            adStars.rating = nativeAd.starRating?.toFloat() ?: 0f
            adIconView.setImageDrawable(nativeAd.icon?.drawable)
            adCallToAction.visibility =
                if (nativeAd.callToAction != null) View.VISIBLE else View.INVISIBLE
            adCallToAction.text = nativeAd.callToAction

            adView.iconView = adIconView
            adView.headlineView = adHeadline
            adView.advertiserView = adAdvertiser
            adView.bodyView = adBody
            adView.mediaView = adMedia
            adView.priceView = adPrice
            adView.starRatingView = adStars
            adView.storeView = adStore
            adView.callToActionView = adCallToAction
            adView.setNativeAd(nativeAd)

            adView
        },
        modifier = modifier
    )
}

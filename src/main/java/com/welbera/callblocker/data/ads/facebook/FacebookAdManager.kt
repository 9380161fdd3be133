/*
 * Wraps the Audience Network SDK's banner, interstitial and native ad loading in callback-style
 * functions on a process-wide singleton. initialize must run first, because it stores the Context
 * that every load function needs. While that Context is null, each load and show call returns
 * without doing anything and without calling any callback. Each load builds a fresh SDK ad object,
 * attaches a listener through buildLoadAdConfig and hands the loaded object back through the
 * success callback. Callers then hold the ad and pass an interstitial back to
 * showInterstitialFacebook.
 */
package com.welbera.callblocker.data.ads.facebook

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.welbera.callblocker.MyApplication

object FacebookAdManager {

    // Initialize the SDK
    private var context: Context? = null

    fun initialize(context: Context) {
        this.context = context
        // Adds the given device hash to the SDK's test-device list, passing the string unchanged.
        AdSettings.addTestDevice("9ee192a2-23aa-4663-9481-3a0c0997d388")
    }

    // Load Banner Ad
    fun loadBannerFacebook(
        adUnitIdBannerFacebook: String,
        adContainerBannerFacebook: FrameLayout,
        onAdLoadedBannerFacebook: (AdView) -> Unit,
        onAdFailedBannerFacebook: () -> Unit,
    ) {

        // The banner uses the SDK's BANNER_HEIGHT_50 size, and the container is touched only once
        // the ad has loaded.
        context?.let { context: Context ->

            val adView = AdView(context, adUnitIdBannerFacebook, AdSize.BANNER_HEIGHT_50)

            // Set Ad Listeners
            adView.loadAd(
                adView.buildLoadAdConfig().withAdListener(object : AdListener {
                    override fun onError(ad: Ad?, adError: AdError) {
                        Log.i(
                            MyApplication.TAG,
                            "Banner ad failed to load: ${adError.errorMessage}"
                        )
                        // Only the failure callback runs on this path; the AdView is never added
                        // to the container.
                        onAdFailedBannerFacebook()
                    }

                    override fun onAdLoaded(ad: Ad) {
                        Log.i(MyApplication.TAG, "Facebook Banner Ad Loaded")
                        // The view is attached before the success callback runs, so the caller
                        // receives an AdView that is already inside the container.
                        adContainerBannerFacebook.addView(adView)
                        onAdLoadedBannerFacebook(adView)
                    }

                    override fun onAdClicked(ad: Ad) {}

                    override fun onLoggingImpression(ad: Ad) {}
                }).build()
            )
        }
    }

    // Load Interstitial Ad
    fun loadInterstitialFacebook(
        adUnitIdInterstitialFacebook: String,
        onAdLoadedInterstitialFacebook: (InterstitialAd) -> Unit,
        onAdFailedInterstitialFacebook: () -> Unit,
        onAdDismissedInterstitialFacebook: () -> Unit,
    ) {

        context?.let { context: Context ->

            val interstitialAd = InterstitialAd(context, adUnitIdInterstitialFacebook)

            // Dismissal gets its own callback so the caller can react once the user closes the ad;
            // display, click and impression events are only logged.
            interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig().withAdListener(object : InterstitialAdListener {

                    override fun onInterstitialDisplayed(ad: Ad) {
                        Log.d(
                            MyApplication.TAG,
                            "Facebook Interstitial ad onAdDisplayedInterstitialFacebook"
                        )
                    }

                    override fun onInterstitialDismissed(ad: Ad) {
                        onAdDismissedInterstitialFacebook()
                        Log.d(
                            MyApplication.TAG,
                            "Facebook Interstitial ad onInterstitialDismissed"
                        )
                    }

                    override fun onError(ad: Ad?, adError: AdError) {
                        Log.d(
                            MyApplication.TAG,
                            "Interstitial ad failed to load: ${adError.errorMessage}"
                        )
                        onAdFailedInterstitialFacebook()
                    }

                    override fun onAdLoaded(ad: Ad) {
                        Log.d(MyApplication.TAG, "Facebook Interstitial Ad Loaded")
                        // Passes the object the listener was attached to rather than the Ad
                        // parameter, so the caller gets the typed InterstitialAd it needs for
                        // showing.
                        onAdLoadedInterstitialFacebook(interstitialAd)
                    }

                    override fun onAdClicked(ad: Ad) {
                        Log.d(MyApplication.TAG, "Facebook Interstitial onAdClicked")
                    }

                    override fun onLoggingImpression(ad: Ad) {
                        Log.d(MyApplication.TAG, "Facebook Interstitial onLoggingImpression")
                    }

                }).build()
            )
        }
    }

    // Show Interstitial Ad
    fun showInterstitialFacebook(interstitialFacebook: InterstitialAd) {
        // The ad is shown only when the SDK reports it as loaded. Otherwise this logs and returns
        // without notifying the caller; the stored context serves only as a gate.
        context?.let { context: Context ->
            if (interstitialFacebook.isAdLoaded) {
                interstitialFacebook.show()
            } else {
                Log.e(MyApplication.TAG, "Facebook Interstitial ad is not loaded yet.")
            }
        }
    }

    // Load Native Ad
    fun loadNativeFacebook(
        adUnitIdNativeFacebook: String,
        onAdLoadedNativeFacebook: (NativeAd) -> Unit,
        onAdFailedNativeFacebook: (errorMessage: String) -> Unit
    ) {

        context?.let { context: Context ->

            val nativeAd = NativeAd(context, adUnitIdNativeFacebook)

            nativeAd.loadAd(
                nativeAd.buildLoadAdConfig().withAdListener(object : NativeAdListener {

                    override fun onAdClicked(ad: Ad) {
                        Log.d(MyApplication.TAG, "Facebook Native onAdClicked")
                    }

                    override fun onLoggingImpression(ad: Ad) {
                        Log.d(MyApplication.TAG, "Facebook Native Ad onLoggingImpression")
                    }

                    // Media download events are not forwarded, so callers hear only of load
                    // success or error.
                    override fun onMediaDownloaded(ad: Ad) {

                    }

                    override fun onError(ad: Ad?, adError: AdError) {
                        Log.d(
                            MyApplication.TAG,
                            "Facebook Native ad failed to load: ${adError.errorMessage}"
                        )
                        // Unlike the banner and interstitial failures, a native failure forwards
                        // the SDK's error message to the caller.
                        onAdFailedNativeFacebook(adError.errorMessage)
                    }

                    override fun onAdLoaded(ad: Ad) {
                        Log.d(MyApplication.TAG, "Facebook Native Ad Loaded")
                        // The caller receives the NativeAd only after it has loaded; rendering it
                        // into a layout is left to the callback.
                        onAdLoadedNativeFacebook(nativeAd)
                    }
                }).build()
            )
        }
    }
}

/*
 * Loads and shows Google Mobile Ads banner, rewarded, interstitial and native ads, reporting each
 * result through a success or failure callback. Every method reads the one Context stored by
 * initialize, so initialize must run first; until then each method returns without calling any
 * callback. Load methods send a default AdRequest and pass the loaded ad object to the success
 * callback. The caller keeps rewarded and interstitial ads and later passes them to the matching
 * show method, which attaches a full-screen callback and shows the ad against the stored context
 * cast to Activity. Failures are logged under the application tag, and the failure callbacks
 * receive no error details.
 */
package com.welbera.callblocker.data.ads.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.welbera.callblocker.MyApplication

object GoogleAdmobManager {

    /**
     * Shared by every load and show call, and replaced by each later call to initialize. The show
     * methods cast it to Activity, so it must hold an Activity when one of them runs.
     */
    var context: Context? = null


    /**
     * Only stores the reference and starts no SDK work, so it can be called again to swap in a
     * newer Activity.
     */
    fun initialize(context: Context) {
        this.context = context
    }

    // BANNER AD GOOGLE ADMOB

    fun loadBannerGoogleAdmob(
        adUnitIdBannerGoogleAdmob: String,
        adContainerGoogleAdmob: FrameLayout,
        onAdLoadedGoogleAdmob: (AdView) -> Unit,
        onAdFailedGoogleAdmob: () -> Unit
    ) {

        // With no context the method returns here, so neither callback fires and a caller waiting
        // on one hears nothing.
        val appContext = context ?: return


        // Fixed 320 by 50 size, whatever the width of the container.
        val adSize = AdSize(320, 50)

        val adView = AdView(appContext).apply {
            setAdSize(adSize)
            adUnitId = adUnitIdBannerGoogleAdmob
        }

        // Clearing first means a repeated call replaces the earlier banner instead of stacking a
        // second view beside it.
        adContainerGoogleAdmob.removeAllViews()
        adContainerGoogleAdmob.addView(adView)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)


        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {

                Log.i(MyApplication.TAG, "Simple Banner Ad Loaded")

                // Hands back the same view that is already attached to the container.
                onAdLoadedGoogleAdmob(adView)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {

                Log.e(MyApplication.TAG, "Simple Banner Ad failed to load: ${adError.message}")

                onAdFailedGoogleAdmob()
            }
        }
    }

    // Rewarded GOOGLE ADMOB

    fun loadRewardedGoogleAdmob(
        adUnitIdRewardedGoogleAdmob: String,
        onAdLoadedRewardedGoogleAdmob: (RewardedAd) -> Unit,
        onAdFailedRewardedGoogleAdmob: () -> Unit
    ) {
        val appContext = context ?: return
        val adRequest = AdRequest.Builder().build()
        // Loading runs asynchronously, and the result arrives only through the callback object
        // below.
        RewardedAd.load(
            appContext,
            adUnitIdRewardedGoogleAdmob,
            adRequest,
            object : RewardedAdLoadCallback() {
                // The loaded ad is not stored here, so the caller must keep it and pass it to
                // showAdmobRewardedGoogleAdmob.
                override fun onAdLoaded(rewardedGoogleAdmob: RewardedAd) {
                    super.onAdLoaded(rewardedGoogleAdmob)
                    Log.d(MyApplication.TAG, "Admob Rewarded Ad Loaded")

                    onAdLoadedRewardedGoogleAdmob(rewardedGoogleAdmob)

                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Log.d(MyApplication.TAG, "onAdLoadFailed: $adError")

                    onAdFailedRewardedGoogleAdmob()
                }
            }
        )
    }

// SHOW AD

    fun showAdmobRewardedGoogleAdmob(
        rewardedGoogleAdmob: RewardedAd,
        onUserEarnedReward: (RewardItem) -> Unit,
        onDismissedRewardedGoogleAdmob: () -> Unit,
        onFailedRewardedGoogleAdmob: () -> Unit
    ) {
        val appContext = context ?: return

        // Assigned before show so that dismissal and show failures reach the caller's callbacks.
        // Clicks, impressions and the showed event are only logged.
        rewardedGoogleAdmob.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                Log.d(MyApplication.TAG, "Ad was clicked.")
            }

            override fun onAdDismissedFullScreenContent() {
                Log.d(MyApplication.TAG, "Ad dismissed fullscreen content.")

                onDismissedRewardedGoogleAdmob()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                Log.d(MyApplication.TAG, adError.message)
                onFailedRewardedGoogleAdmob()
            }

            override fun onAdImpression() {
                Log.d(MyApplication.TAG, "Ad recorded an impression.")
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(MyApplication.TAG, "Ad showed fullscreen content.")
            }
        }

        // The reward arrives through this lambda, separate from dismissal, so a caller can get
        // onUserEarnedReward and then onDismissedRewardedGoogleAdmob. A user who closes the ad
        // early gets only the dismissal.
        rewardedGoogleAdmob.show(appContext as Activity) { rewardItem ->
            onUserEarnedReward(rewardItem)
        }
    }

    //Google Admob Interstitial Ad
 
    fun loadInterstitialGoogleAdmob(
        adUnitIdInterstitialGoogleAdmob: String,
        onAdLoadedInterstitialGoogleAdmob: (InterstitialAd) -> Unit,
        onAdFailedInterstitialGoogleAdmob: () -> Unit
    ) {
        val appContext = context ?: return
        
        val adRequest = AdRequest.Builder().build()
        
        InterstitialAd.load(
            appContext,
            adUnitIdInterstitialGoogleAdmob,
            adRequest,
            object : InterstitialAdLoadCallback() {
                // As with rewarded ads, the caller must hold this instance until it calls
                // showAdmobInterstitialGoogleAdmob.
                override fun onAdLoaded(interstitialGoogleAdmob: InterstitialAd) {
                    Log.d(MyApplication.TAG, "Admob Interstitial Ad Loaded")
                    onAdLoadedInterstitialGoogleAdmob(interstitialGoogleAdmob)
                }
                
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(MyApplication.TAG, "onAdLoadFailed: $adError")
                    onAdFailedInterstitialGoogleAdmob()
                }
            }
        )
    }
    
    /**
     * Reports only dismissal and failure to show. Impressions and clicks are not forwarded.
     */
    fun showAdmobInterstitialGoogleAdmob(
        interstitialGoogleAdmob: InterstitialAd,
        onDismissedInterstitialGoogleAdmob: () -> Unit,
        onFailedInterstitialGoogleAdmob: () -> Unit
    ) {
        val appContext = context ?: return
        
        interstitialGoogleAdmob.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onDismissedInterstitialGoogleAdmob()
            }
            
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                onFailedInterstitialGoogleAdmob()
            }
        }

        // The cast needs the stored context to be an Activity.
        interstitialGoogleAdmob.show(appContext as Activity)

    }

    /**
     * Loads Admob native ad
     * @param adUnitIdGoogleAdmob The ad unit ID for Admob native ad
     * @param onAdLoadedGoogleAdmob Callback when ad is loaded successfully
     * @param onAdFailedGoogleAdmob Callback when ad fails to load
     */

    fun loadNativeGoogleAdmob(
        adUnitIdGoogleAdmob: String,
        onAdLoadedGoogleAdmob: (NativeAd) -> Unit,
        onAdFailedGoogleAdmob: () -> Unit
    ) {

        // The run branch runs only when context is null. The let block ends with loadAd, which
        // returns Unit, so it never yields null.
        context?.let { appContext ->
            
                    val adLoader = AdLoader.Builder(appContext, adUnitIdGoogleAdmob)
                        .forNativeAd { nativeAd: NativeAd ->
                            onAdLoadedGoogleAdmob(nativeAd)
                            // The success callback runs before this log line, so an exception
                            // thrown by the callback skips the log.
                            Log.d(MyApplication.TAG, "Admob Native Ad Loaded")
                        }
                        .withAdListener(
                            object : AdListener() {
                                // The AdListener here handles only failure, and a successful load
                                // is reported through forNativeAd above.
                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    Log.d(MyApplication.TAG, "Admob native failed to load: ${adError.message}")
                                    onAdFailedGoogleAdmob()

                                }
                            }
                        )
                        .withNativeAdOptions(NativeAdOptions.Builder().build())
                        .build()

                    val adRequest = AdRequest.Builder().build()
                    adLoader.loadAd(adRequest)
                }?:run {
                    // Only a log entry is made in this case, and neither callback is called.
                    Log.d(MyApplication.TAG, "Admob native failed to load: Context is null")
                }

    }
}

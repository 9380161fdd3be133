/*
 * Reads ad unit IDs from string resources through the stored Context and forwards load and show
 * requests to GoogleAdmobManager for AdMob ads and to FacebookAdManager for Facebook ads. Callers
 * receive loaded ad objects through callbacks and keep them; the show methods take that held
 * object back, and it may be null. A null ad is only logged, and none of the show callbacks run in
 * that case. Only the Facebook interstitial loader takes its unit ID from the caller.
 */
package com.welbera.callblocker.data.ads

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.R
import com.welbera.callblocker.data.ads.admob.GoogleAdmobManager
import com.welbera.callblocker.data.ads.facebook.FacebookAdManager

/**
 * The Context is used only to read ad unit ID strings, and the class stores no loaded ads between
 * calls.
 */
class AdRepository(private val context: Context) {

    fun loadBannerGoogleAdmob(
        adContainerGoogleAdmob: FrameLayout,
        onAdLoadedGoogleAdmob: (AdView) -> Unit,
        onAdFailedGoogleAdmob: () -> Unit
    ) {
        // The banner unit ID is read from resources on every call, while the container and both
        // callbacks pass through unchanged.
        GoogleAdmobManager.loadBannerGoogleAdmob(
            adUnitIdBannerGoogleAdmob = context.getString(R.string.admob_banner_ad_id),
            adContainerGoogleAdmob = adContainerGoogleAdmob,
            onAdLoadedGoogleAdmob = onAdLoadedGoogleAdmob,
            onAdFailedGoogleAdmob = onAdFailedGoogleAdmob
        )
    }

    //Facebook ad banner view
    fun loadBannerFacebook(
        adContainerBannerFacebook: FrameLayout,
        onAdLoadedBannerFacebook:(com.facebook.ads.AdView) -> Unit,
        onAdFailedBannerFacebook:() -> Unit
    ){
        // This follows the AdMob banner pattern, but the loaded callback receives the Facebook
        // SDK's AdView type rather than the AdMob one.
        FacebookAdManager.loadBannerFacebook(
            adUnitIdBannerFacebook = context.getString(R.string.facebook_banner_ad_id),
            adContainerBannerFacebook = adContainerBannerFacebook,
            onAdLoadedBannerFacebook = onAdLoadedBannerFacebook,
            onAdFailedBannerFacebook = onAdFailedBannerFacebook
        )
    }

    fun loadRewardedGoogleAdmob(
        onAdLoadedRewardedGoogleAdmob: (RewardedAd) -> Unit,
        onAdFailedRewardedGoogleAdmob: () -> Unit
    ) {
        // The arguments are positional here, so their order must match the manager's signature:
        // unit ID, then loaded callback, then failed callback.
        GoogleAdmobManager.loadRewardedGoogleAdmob(
            context.getString(R.string.admob_rewarded_ad_id),
            onAdLoadedRewardedGoogleAdmob,
            onAdFailedRewardedGoogleAdmob
        )
    }

    fun showRewardedGoogleAdmob(
        rewardedGoogleAdmob: RewardedAd?,
        onUserEarnedReward: (RewardItem) -> Unit,
        onDismissedRewardedGoogleAdmob: () -> Unit,
        onFailedRewardedGoogleAdmob: () -> Unit
    ) {
        // When the caller has no loaded ad, nothing is forwarded and no callback fires, so a
        // caller that waits on dismiss or failure to continue gets no signal.
        if (rewardedGoogleAdmob != null) {
            GoogleAdmobManager.showAdmobRewardedGoogleAdmob(
                rewardedGoogleAdmob,
                onUserEarnedReward,
                onDismissedRewardedGoogleAdmob,
                onFailedRewardedGoogleAdmob
            )
        }else Log.d(
            MyApplication.TAG,
            "There is no any showRewardedAdmob ad loaded in repository, bad request, improve your showAd logic. set viewmodel null for admob and facebook, please..."
        )
    }

    fun loadInterstitialGoogleAdmob(
        onAdLoadedInterstitialGoogleAdmob: (InterstitialAd) -> Unit,
        onAdFailedInterstitialGoogleAdmob: () -> Unit
    ) {
        GoogleAdmobManager.loadInterstitialGoogleAdmob(
            context.getString(R.string.admob_interstitial_ad_id),
            onAdLoadedInterstitialGoogleAdmob,
            onAdFailedInterstitialGoogleAdmob
        )
    }

    fun showInterstitialGoogleAdmob(
        interstitialGoogleAdmob: InterstitialAd?,
        onDismissedInterstitialGoogleAdmob: () -> Unit,
        onFailedInterstitialGoogleAdmob: () -> Unit
    ) {
        // As with the rewarded case, a null ad is only logged and neither the dismissed nor the
        // failed callback is invoked.
        if (interstitialGoogleAdmob != null) {
            GoogleAdmobManager.showAdmobInterstitialGoogleAdmob(
                interstitialGoogleAdmob,
                onDismissedInterstitialGoogleAdmob,
                onFailedInterstitialGoogleAdmob
            )
        }else Log.d(
            MyApplication.TAG,
            "There is no any showInterstitialAdmob ad loaded in repository, bad request, improve your showAd logic. set viewmodel null for admob and facebook, please..."
        )
    }

    //Facebook interstitial ad
    fun loadInterstitialFacebookAd(
        adUnitIdInterstitialFacebook: String,
        onAdLoadedInterstitialFacebook: (com.facebook.ads.InterstitialAd) -> Unit,
        onAdDismissedInterstitialFacebook: () -> Unit,
        onAdFailedInterstitialFacebook: () -> Unit
    ){

        // Unlike the other loaders, the unit ID comes from the caller, and the dismissed callback
        // is registered here at load time because the show call below accepts only the ad.
        FacebookAdManager.loadInterstitialFacebook(
            adUnitIdInterstitialFacebook = adUnitIdInterstitialFacebook,
            onAdLoadedInterstitialFacebook = onAdLoadedInterstitialFacebook,
            onAdFailedInterstitialFacebook = onAdFailedInterstitialFacebook,
            onAdDismissedInterstitialFacebook = onAdDismissedInterstitialFacebook
        )
    }

    fun showInterstitialFacebook(interstitialAdFacebook: com.facebook.ads.InterstitialAd?){
        // A null ad is logged and ignored, and dismissal is reported only through the callback
        // given to the load call.
        if(interstitialAdFacebook != null){
            FacebookAdManager.showInterstitialFacebook(interstitialAdFacebook)
        }else Log.d(
            MyApplication.TAG,
            "There is no anyInterstitialFacebook ad loaded in repository, bad request, improve your showAd logic."
        )
    }

    fun loadNativeGoogleAdmob(onAdLoadedNativeGoogleAdmob:(NativeAd) -> Unit, onAdFailedNativeGoogleAdmob:() -> Unit){
        // The loaded callback is wrapped in a lambda that forwards the NativeAd unchanged, and the
        // failure callback is passed directly.
        GoogleAdmobManager.loadNativeGoogleAdmob(
            context.getString(R.string.admob_native_ad_id),
            onAdLoadedGoogleAdmob = {onAdLoadedNativeGoogleAdmob(it)},
            onAdFailedGoogleAdmob = onAdFailedNativeGoogleAdmob
        )
    }

    fun loadNativeFacebook(onAdLoadedNativeFacebook:(com.facebook.ads.NativeAd)-> Unit, onAdFailedNativeFacebook:(String)-> Unit){
        // The failure callback takes a String, unlike the no-argument failure callbacks of the
        // other loaders, and FacebookAdManager supplies its value.
        FacebookAdManager.loadNativeFacebook(
            context.getString(R.string.facebook_native_ad_id),
            onAdLoadedNativeFacebook = {onAdLoadedNativeFacebook(it)},
            onAdFailedNativeFacebook = onAdFailedNativeFacebook
        )
    }

}

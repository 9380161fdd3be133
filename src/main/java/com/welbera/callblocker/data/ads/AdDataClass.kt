/*
 * Bundles ad state: purchase and Audience Network flags plus per-network banner, rewarded,
 * interstitial and native settings. The two flag defaults read MyApplication's current values each
 * time an instance is created without them.
 */
package com.welbera.callblocker.data.ads

import com.welbera.callblocker.MyApplication

data class AdDataClass(
    var isPurchased:Boolean= MyApplication.ISPURCHASED,
    var isInitializedAudienceNetwork:Boolean= MyApplication.isInitializedAudienceNetwork,
    val bannerInfoAdmob: BannerInfoAdmob = BannerInfoAdmob(),
    val bannerInfoFacebook: BannerInfoFacebook=BannerInfoFacebook(),
    val rewardedInfoAdmob: RewardedInfoAdmob=RewardedInfoAdmob(),
    val interstitialInfoAdMob: InterstitialInfoAdmob=InterstitialInfoAdmob(),
    val interstitialInfoFacebook: InterstitialInfoFacebook=InterstitialInfoFacebook(),
    val nativeInfoAdmob: NativeInfoAdmob=NativeInfoAdmob(),
    val nativeInfoFacebook: NativeInfoFacebook=NativeInfoFacebook()
)

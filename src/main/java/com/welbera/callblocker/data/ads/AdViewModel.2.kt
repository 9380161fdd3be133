package com.welbera.callblocker.data.ads

/**
 * Builds a new AdDataClass from this one's fields. isPurchased is passed by position, so it must
 * stay the first constructor parameter.
 */
fun AdDataClass.toAdDataClass(): AdDataClass {
    return AdDataClass(
        isPurchased,
        bannerInfoAdmob = bannerInfoAdmob,
        bannerInfoFacebook = bannerInfoFacebook,
        rewardedInfoAdmob = rewardedInfoAdmob,
        interstitialInfoAdMob = interstitialInfoAdMob,
        interstitialInfoFacebook = interstitialInfoFacebook,
        nativeInfoAdmob = nativeInfoAdmob,
        nativeInfoFacebook = nativeInfoFacebook
    )
}

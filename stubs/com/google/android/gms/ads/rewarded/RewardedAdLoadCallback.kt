// Stand-in for the Google Mobile Ads SDK class
// com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (not served here).
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.LoadAdError

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

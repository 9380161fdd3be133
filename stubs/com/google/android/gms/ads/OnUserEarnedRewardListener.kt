// Stand-in for the Google Mobile Ads SDK interface
// com.google.android.gms.ads.OnUserEarnedRewardListener (not served here).
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

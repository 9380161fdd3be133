/*
 * Immutable state of one AdMob rewarded ad, pairing the nullable ad object with independent
 * boolean flags.
 */
package com.welbera.callblocker.data.ads

import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Default values, a null ad and all flags false, form the starting state.
 */
data class RewardedInfoAdmob(
    val rewardedAdMob: RewardedAd? = null,
    val isLoadingRewardedAdmob: Boolean = false,
    val isLoadedRewardedAdmob: Boolean = false,
    val isErrorRewardedAdmob: Boolean = false,
    val isSuccessfulShownRewardedAdmob: Boolean = false
)

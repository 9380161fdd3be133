// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.rewarded.RewardedAd (not
// served here): load fetches nothing and hands a plain ad to the callback; show reports shown, the
// reward, and then dismissed. All callbacks arrive on the main looper, as the real SDK delivers
// them.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor() {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener) {
        val handler = Handler(Looper.getMainLooper())
        handler.post { fullScreenContentCallback?.onAdShowedFullScreenContent() }
        handler.post { onUserEarnedRewardListener.onUserEarnedReward(RewardItem()) }
        handler.post { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
    }

    companion object {
        @JvmStatic
        fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest,
            loadCallback: RewardedAdLoadCallback
        ) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(RewardedAd()) }
        }
    }
}

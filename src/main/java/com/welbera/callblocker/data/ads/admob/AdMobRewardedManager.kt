/*
 * Manages one rewarded ad in the rewardedInfoAdmob part of a shared AdDataClass, written only
 * through updateField. Loading marks the slot as loading and asks AdRepository for an ad. A loaded
 * ad is stored with its loaded flag; a failure records an error and then calls the caller's hook.
 * Showing passes the caller's RewardedAd and reward callback straight to the repository. Dismissal
 * marks the ad as shown and a failed show returns the slot to idle, each before the matching
 * caller hook, while the reward callback changes no state.
 */
package com.welbera.callblocker.data.ads.admob

import android.util.Log
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.data.ads.AdDataClass
import com.welbera.callblocker.data.ads.AdRepository

class AdMobRewardedManager(
    private val updateField: ((AdDataClass) -> AdDataClass) -> Unit,
    private val adRepository: AdRepository
) {

    /**
     * Only failure is reported to the caller; a successfully loaded ad becomes visible only
     * through rewardedAdMob in the shared state.
     */
    fun loadRewardedGoogleAdmob(
        onAdFailedRewardedGoogleAdmob: () -> Unit,
    ) {
        // The loading state is written before the repository call, so a result delivered during
        // that call is not overwritten by these loading flags.
        setOnAdLoadingRewardedGoogleAdmobState()
        adRepository.loadRewardedGoogleAdmob(
            onAdLoadedRewardedGoogleAdmob = { rewardedGoogleAdmob ->
                setOnAdLoadedRewardedGoogleAdmob(rewardedGoogleAdmob)
            },
            onAdFailedRewardedGoogleAdmob = {
                setOnAdFailedRewardedGoogleAdmobState()
                onAdFailedRewardedGoogleAdmob()
            }
        )
    }


    /**
     * Shows the loaded RewardedAd; its dismissed and failed results update the rewarded slot.
     */
    fun showRewardedGoogleAdmob(
        rewardedGoogleAdmob: RewardedAd?,
        onUserEarnedReward: (RewardItem) -> Unit,
        onDismissedRewardedGoogleAdmob: () -> Unit,
        onFailedGoogleAdmob: () -> Unit
    ) {
        if (rewardedGoogleAdmob != null) {
            // onUserEarnedReward is forwarded unchanged, so the reward reaches the caller without
            // any state write; its timing relative to dismissal is up to the repository.
            adRepository.showRewardedGoogleAdmob(
                rewardedGoogleAdmob = rewardedGoogleAdmob,
                onUserEarnedReward = onUserEarnedReward,
                onDismissedRewardedGoogleAdmob = {
                    setOnAdShownRewardedGoogleAdmobState()
                    onDismissedRewardedGoogleAdmob()
                },
                onFailedRewardedGoogleAdmob = {
                    setOnAdFailedShownRewardedGoogleAdmobState()
                    onFailedGoogleAdmob()
                }
            )
        } else {
            // With a null ad nothing beyond this debug log happens: no state write, and neither
            // the dismiss hook nor the failure hook is invoked.
            Log.d(
                MyApplication.TAG,
                "There is no any showRewardedAdmob ad loaded in repository, bad request, improve your showAd logic. set viewmodel null for admob and facebook, please..."
            )
        }
    }


    private fun setOnAdLoadingRewardedGoogleAdmobState() {
        // Clearing rewardedAdMob discards any ad that was loaded but not yet shown, and resets a
        // previous shown or error flag.
        updateField { adData ->
            adData.copy(
                rewardedInfoAdmob = adData.rewardedInfoAdmob.copy(
                    rewardedAdMob = null,
                    isLoadingRewardedAdmob = true,
                    isLoadedRewardedAdmob = false,
                    isErrorRewardedAdmob = false,
                    isSuccessfulShownRewardedAdmob = false
                )
            )
        }
    }

    private fun setOnAdFailedRewardedGoogleAdmobState() {
        // isErrorRewardedAdmob stays true until another setter here runs, such as the next load; a
        // failed show never sets it.
        updateField { adData ->
            adData.copy(
                rewardedInfoAdmob = adData.rewardedInfoAdmob.copy(
                    rewardedAdMob = null,
                    isErrorRewardedAdmob = true,
                    isLoadedRewardedAdmob = false,
                    isLoadingRewardedAdmob = false,
                    isSuccessfulShownRewardedAdmob = false
                )
            )
        }
    }

    /**
     * A null ad is ignored, so the slot stays in loading with isLoadingRewardedAdmob true and no
     * failure recorded.
     */
    private fun setOnAdLoadedRewardedGoogleAdmob(rewardedGoogleAdmob: RewardedAd?) {
        if (rewardedGoogleAdmob != null) {
            updateField { adData ->
                adData.copy(
                    rewardedInfoAdmob = adData.rewardedInfoAdmob.copy(
                        rewardedAdMob = rewardedGoogleAdmob,
                        isLoadingRewardedAdmob = false,
                        isLoadedRewardedAdmob = true,
                        isErrorRewardedAdmob = false,
                        isSuccessfulShownRewardedAdmob = false
                    )
                )
            }
        }
    }

    /**
     * After dismissal the rewarded ad is cleared from state and isSuccessfulShownRewardedAdmob is
     * set.
     */
    private fun setOnAdShownRewardedGoogleAdmobState() {
        updateField { adData ->
            adData.copy(
                rewardedInfoAdmob = adData.rewardedInfoAdmob.copy(
                    rewardedAdMob = null,
                    isSuccessfulShownRewardedAdmob = true,
                    isErrorRewardedAdmob = false,
                    isLoadedRewardedAdmob = false,
                    isLoadingRewardedAdmob = false
                )
            )
        }
    }

    /**
     * A failed show clears every flag, including isErrorRewardedAdmob, leaving the slot idle rather
     * than failed.
     */
    private fun setOnAdFailedShownRewardedGoogleAdmobState() {
        // After this reset the state alone cannot tell a failed show from an idle slot; the caller
        // learns of the failure only through onFailedGoogleAdmob, which runs afterwards.
        updateField { adData ->
            adData.copy(
                rewardedInfoAdmob = adData.rewardedInfoAdmob.copy(
                    rewardedAdMob = null,
                    isSuccessfulShownRewardedAdmob = false,
                    isErrorRewardedAdmob = false,
                    isLoadedRewardedAdmob = false,
                    isLoadingRewardedAdmob = false
                )
            )
        }
    }


}

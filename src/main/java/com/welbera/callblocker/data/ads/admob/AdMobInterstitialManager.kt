package com.welbera.callblocker.data.ads.admob

import android.util.Log
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.data.ads.AdDataClass
import com.welbera.callblocker.data.ads.AdRepository

/**
 * Keeps the interstitial slot of the shared ad state in step with load and show calls, changing it
 * only through updateField transforms.
 */
class AdMobInterstitialManager(
    private val updateField: ((AdDataClass) -> AdDataClass) -> Unit,
    private val adRepository: AdRepository
) {

    fun loadInterstitialGoogleAdmob(
        onAdLoadedInterstitialGoogleAdmob: () -> Unit,
        onAdFailedInterstitialGoogleAdmob: () -> Unit,
    ) {
        // Resets the slot to loading and clears any held ad and the seen flag first, so each load
        // starts from the same state.
        setOnAdLoadingInterstitialGoogleAdmobState()
        adRepository.loadInterstitialGoogleAdmob(
            onAdLoadedInterstitialGoogleAdmob = { interstitialGoogleAdmob ->
                setOnAdLoadedInterstitialGoogleAdmob(interstitialGoogleAdmob)
                onAdLoadedInterstitialGoogleAdmob()
            },
            onFailedInterstitialGoogleAdmob = {
                setOnAdFailedInterstitialGoogleAdmobState()
                onAdFailedInterstitialGoogleAdmob()
            }
        )
    }


    /**
     * A null ad does nothing except log; neither callback runs, so the caller gets no dismissed or
     * failed signal in that case.
     */
    fun showInterstitialGoogleAdmob(
        interstitialGoogleAdmob: InterstitialAd?,
        onDismissedInterstitialGoogleAdmob: () -> Unit,
        onFailedGoogleAdmob: () -> Unit
    ) {
        if (interstitialGoogleAdmob != null) {
            // State is updated before each caller callback, so the caller already sees the new
            // state when its callback runs.
            adRepository.showInterstitialGoogleAdmob(
                interstitialGoogleAdmob = interstitialGoogleAdmob,
                onDismissedInterstitialGoogleAdmob = {
                    setOnAdShownInterstitialGoogleAdmobState()
                    onDismissedInterstitialGoogleAdmob()
                },
                onFailedGoogleAdmob = {
                    setOnAdFailedShownInterstitialGoogleAdmobState()
                    onFailedGoogleAdmob()
                }
            )
        } else {
            Log.d(
                MyApplication.TAG,
                "There is no any showInterstitialAdmob ad loaded in repository, bad request, improve your showAd logic. set viewmodel null for admob and facebook, please..."
            )
        }
    }


/////////////////// interstitial admob
    private fun setOnAdLoadingInterstitialGoogleAdmobState() {
        updateField { adData ->
            adData.copy(
                interstitialInfoAdMob = adData.interstitialInfoAdMob.copy(
                    interstitialAd = null,
                    isLoading = true,
                    isShown = false,
                    isFailed = false,
                    isSeen = false
                )
            )
        }
    }

    private fun setOnAdFailedInterstitialGoogleAdmobState() {
        updateField { adData ->
            adData.copy(
                interstitialInfoAdMob = adData.interstitialInfoAdMob.copy(
                    interstitialAd = null,
                    isFailed = true,
                    isShown = false,
                    isLoading = false,
                    isSeen = false
                )
            )
        }
    }

    /**
     * isShown here marks the ad as loaded and ready; isSeen only turns true after the ad is
     * dismissed.
     */
    private fun setOnAdLoadedInterstitialGoogleAdmob(interstitialGoogleAdmob: InterstitialAd) {
        updateField { adData ->
            adData.copy(
                interstitialInfoAdMob = adData.interstitialInfoAdMob.copy(
                    interstitialAd = interstitialGoogleAdmob,
                    isLoading = false,
                    isShown = true,
                    isFailed = false,
                    isSeen = false
                )
            )
        }
    }

    /**
     * After dismissal the ad is cleared, so it cannot be passed to show again from state; isSeen
     * records that it was displayed.
     */
    private fun setOnAdShownInterstitialGoogleAdmobState() {
        updateField { adData ->
            adData.copy(
                interstitialInfoAdMob = adData.interstitialInfoAdMob.copy(
                    interstitialAd = null,
                    isSeen = true,
                    isFailed = false,
                    isShown = false,
                    isLoading = false
                )
            )
        }
    }

    /**
     * A failed show clears every flag, including isFailed, leaving the slot idle so a new load can
     * start from a neutral state.
     */
    private fun setOnAdFailedShownInterstitialGoogleAdmobState() {
        updateField { adData ->
            adData.copy(
                interstitialInfoAdMob = adData.interstitialInfoAdMob.copy(
                    interstitialAd = null,
                    isSeen = false,
                    isFailed = false,
                    isShown = false,
                    isLoading = false
                )
            )
        }
    }


}

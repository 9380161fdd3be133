/*
 * Runs one interstitial ad through load and show, keeping its status in the interstitialInfoAdMob
 * part of a shared AdDataClass that changes only through updateField. Loading clears the stored ad
 * and sets the loading flag before asking AdRepository; the result either stores the
 * InterstitialAd as loaded or records an error. Showing takes the ad from the caller, not from
 * state, and passes it to the repository. Dismissal marks the slot as shown, and a failed show
 * resets it to idle. Each setter writes all four flags, so exactly one is true, or none after a
 * failed show.
 */
package com.welbera.callblocker.data.ads.admob

import android.util.Log
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.data.ads.AdDataClass
import com.welbera.callblocker.data.ads.AdRepository

class AdMobInterstitialManager(
    private val updateField: ((AdDataClass) -> AdDataClass) -> Unit,
    private val adRepository: AdRepository
) {

    /**
     * In both branches the state write runs before the caller's callback, so a callback that reads
     * the shared state already sees the new flags.
     */
    fun loadInterstitialGoogleAdmob(
        onAdLoadedInterstitialGoogleAdmob: () -> Unit,
        onAdFailedInterstitialGoogleAdmob: () -> Unit,
    ) {
        // The reset runs before the repository call, so a synchronous result cannot be overwritten
        // by the loading state; it also clears any earlier shown or error flag.
        setOnAdLoadingInterstitialGoogleAdmobState()
        adRepository.loadInterstitialGoogleAdmob(
            onAdLoadedInterstitialGoogleAdmob = { interstitialGoogleAdmob ->
                setOnAdLoadedInterstitialGoogleAdmob(interstitialGoogleAdmob)
                onAdLoadedInterstitialGoogleAdmob()
            },
            onAdFailedInterstitialGoogleAdmob = {
                setOnAdFailedInterstitialGoogleAdmobState()
                onAdFailedInterstitialGoogleAdmob()
            }
        )
    }


    /**
     * With a null ad this only writes a debug log: no state changes and neither callback runs, so
     * a caller waiting on dismissal or failure gets no signal.
     */
    fun showInterstitialGoogleAdmob(
        interstitialGoogleAdmob: InterstitialAd?,
        onDismissedInterstitialGoogleAdmob: () -> Unit,
        onFailedGoogleAdmob: () -> Unit
    ) {
        // If the caller passes interstitialAdMob read from state, a second show after a dismissal
        // or a failed show finds null here, since both outcomes clear that field.
        if (interstitialGoogleAdmob != null) {
            adRepository.showInterstitialGoogleAdmob(
                interstitialGoogleAdmob = interstitialGoogleAdmob,
                onDismissedInterstitialGoogleAdmob = {
                    setOnAdShownInterstitialGoogleAdmobState()
                    onDismissedInterstitialGoogleAdmob()
                },
                onFailedInterstitialGoogleAdmob = {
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
        // Dropping interstitialAdMob means an ad that was loaded but never shown is discarded as
        // soon as a new load starts.
        updateField { adData ->
            adData.copy(
                interstitialInfoAdMob = adData.interstitialInfoAdMob.copy(
                    interstitialAdMob = null,
                    isLoadingInterstitialAdmob = true,
                    isLoadedInterstitialAdmob = false,
                    isErrorInterstitialAdmob = false,
                    isSuccessfulShownInterstitialAdmob = false
                )
            )
        }
    }

    private fun setOnAdFailedInterstitialGoogleAdmobState() {
        // isErrorInterstitialAdmob stays true until another setter here runs, such as the next
        // load; a failed show never sets it.
        updateField { adData ->
            adData.copy(
                interstitialInfoAdMob = adData.interstitialInfoAdMob.copy(
                    interstitialAdMob = null,
                    isErrorInterstitialAdmob = true,
                    isLoadedInterstitialAdmob = false,
                    isLoadingInterstitialAdmob = false,
                    isSuccessfulShownInterstitialAdmob = false
                )
            )
        }
    }

    /**
     * isLoadedInterstitialAdmob here marks the ad as loaded and ready;
     * isSuccessfulShownInterstitialAdmob only turns true after the ad is dismissed.
     */
    private fun setOnAdLoadedInterstitialGoogleAdmob(interstitialGoogleAdmob: InterstitialAd) {
        updateField { adData ->
            adData.copy(
                interstitialInfoAdMob = adData.interstitialInfoAdMob.copy(
                    interstitialAdMob = interstitialGoogleAdmob,
                    isLoadingInterstitialAdmob = false,
                    isLoadedInterstitialAdmob = true,
                    isErrorInterstitialAdmob = false,
                    isSuccessfulShownInterstitialAdmob = false
                )
            )
        }
    }

    /**
     * After dismissal the ad is cleared, so it cannot be passed to show again from state;
     * isSuccessfulShownInterstitialAdmob records that it was displayed.
     */
    private fun setOnAdShownInterstitialGoogleAdmobState() {
        updateField { adData ->
            adData.copy(
                interstitialInfoAdMob = adData.interstitialInfoAdMob.copy(
                    interstitialAdMob = null,
                    isSuccessfulShownInterstitialAdmob = true,
                    isErrorInterstitialAdmob = false,
                    isLoadedInterstitialAdmob = false,
                    isLoadingInterstitialAdmob = false
                )
            )
        }
    }

    /**
     * A failed show clears every flag, including isErrorInterstitialAdmob, leaving the slot idle so
     * a new load can start from a neutral state.
     */
    private fun setOnAdFailedShownInterstitialGoogleAdmobState() {
        updateField { adData ->
            adData.copy(
                interstitialInfoAdMob = adData.interstitialInfoAdMob.copy(
                    interstitialAdMob = null,
                    isSuccessfulShownInterstitialAdmob = false,
                    isErrorInterstitialAdmob = false,
                    isLoadedInterstitialAdmob = false,
                    isLoadingInterstitialAdmob = false
                )
            )
        }
    }


}

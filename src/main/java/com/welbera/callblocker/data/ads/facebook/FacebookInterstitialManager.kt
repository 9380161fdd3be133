/*
 * Drives the interstitial ad lifecycle. loadInterstitialFacebookAd marks the ad as loading and
 * asks AdRepository to load it, and each repository callback maps to one state transform that
 * updateField applies to interstitialInfoFacebook. In every transform exactly one of the loading,
 * loaded, error and dismissed flags is true, and only the loaded state keeps the ad reference.
 * showInterstitialFacebook takes the ad from the caller and ignores null with a log line.
 */
package com.welbera.callblocker.data.ads.facebook

import android.util.Log
import com.facebook.ads.InterstitialAd
import com.welbera.callblocker.MyApplication
import com.welbera.callblocker.data.ads.AdDataClass
import com.welbera.callblocker.data.ads.AdRepository

class FacebookInterstitialManager(
    private val updateField: ((AdDataClass) -> AdDataClass) -> Unit,
    private val adRepository: AdRepository
) {

    fun loadInterstitialFacebookAd(
        adUnitIdInterstitialFacebook: String,
        onAdDismissedInterstitialFacebook: () -> Unit,
        onAdFailedInterstitialFacebook: () -> Unit
    ) {
        // Resetting to loading first drops any ad left from before, so each new request starts
        // from a clean state.
        setOnAdLoadingInterstitialFacebook()
        adRepository.loadInterstitialFacebookAd(
            adUnitIdInterstitialFacebook,
            onAdLoadedInterstitialFacebook = { interstitialAdFacebook ->
                setOnAdLoadedInterstitialFacebook(interstitialAdFacebook)
            },
            onAdDismissedInterstitialFacebook = { // handle dismissed
                setOnAdDismissedInterstitialFacebook()
                onAdDismissedInterstitialFacebook()
            },
            onAdFailedInterstitialFacebook = {
                setOnAdFailedInterstitialFacebook()
                onAdFailedInterstitialFacebook()
            }
        )
    }

    fun showInterstitialFacebook(interstitialAdFacebook: InterstitialAd?) {
        // Null means nothing is loaded or the state was cleared by dismissal or failure; in that
        // case the call only logs.
        if (interstitialAdFacebook != null) {
            adRepository.showInterstitialFacebook(interstitialAdFacebook)
        } else {
            Log.d(
                MyApplication.TAG,
                "There is no anyInterstitialFacebook ad loaded in repository, bad request, improve your showAd logic."
            )
        }
    }

    /**
     * Storing the ad here makes it available from interstitialInfoFacebook for a later show call.
     */
    private fun setOnAdLoadedInterstitialFacebook(interstitialAdFacebook: InterstitialAd) {

        updateField { adDataClass: AdDataClass ->
            adDataClass.copy(
                interstitialInfoFacebook = adDataClass.interstitialInfoFacebook.copy(
                    interstitialFacebook = interstitialAdFacebook,
                    isLoadingInterstitialFacebook = false,
                    isLoadedInterstitialFacebook = true,
                    isErrorInterstitialFacebook = false,
                    isDismissedInterstitialFacebook = false,
                )
            )
        }
    }

    private fun setOnAdFailedInterstitialFacebook() {

        updateField { adDataClass: AdDataClass ->
            adDataClass.copy(
                interstitialInfoFacebook = adDataClass.interstitialInfoFacebook.copy(
                    interstitialFacebook = null,
                    isLoadingInterstitialFacebook = false,
                    isLoadedInterstitialFacebook = false,
                    isErrorInterstitialFacebook = true,
                    isDismissedInterstitialFacebook = false,
                )
            )
        }
    }

    private fun setOnAdLoadingInterstitialFacebook() {
        updateField { adDataClass: AdDataClass ->
            adDataClass.copy(
                interstitialInfoFacebook = adDataClass.interstitialInfoFacebook.copy(
                    interstitialFacebook = null,
                    isLoadingInterstitialFacebook = true,
                    isLoadedInterstitialFacebook = false,
                    isErrorInterstitialFacebook = false,
                    isDismissedInterstitialFacebook = false,
                )
            )
        }
    }

    private fun setOnAdDismissedInterstitialFacebook() {
        updateField { adDataClass: AdDataClass ->
            adDataClass.copy(
                interstitialInfoFacebook = adDataClass.interstitialInfoFacebook.copy(
                    interstitialFacebook = null,
                    isLoadingInterstitialFacebook = false,
                    isLoadedInterstitialFacebook = false,
                    isErrorInterstitialFacebook = false,
                    isDismissedInterstitialFacebook = true,
                )
            )
        }
    }
}

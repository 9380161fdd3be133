package com.welbera.callblocker.data.ads.admob

import com.google.android.gms.ads.nativead.NativeAd
import com.welbera.callblocker.data.ads.AdDataClass
import com.welbera.callblocker.data.ads.AdRepository

/**
 * Keeps the native slot of the shared ad state in step with one load request, changing it only
 * through updateField transforms.
 */
class AdmobNativeManager(
    private val updateField: ((AdDataClass) -> AdDataClass) -> Unit,
    private val adRepository: AdRepository
) {

    fun loadNativeGoogleAdmob(
        onAdFailedNativeGoogleAdmob: () -> Unit,
    ) {
        // Clears any earlier native ad and marks loading before the request, so a result from this
        // call always lands on a fresh loading state.
        setOnAdLoadingNativeGoogleAdmobState()
        // Success only updates state; the caller is told only about failure, after the failed
        // state is stored.
        adRepository.loadNativeGoogleAdmob(
            onAdLoadedNativeGoogleAdmob = { nativeGoogleAdmob ->
                setOnAdLoadedNativeGoogleAdmobState(nativeGoogleAdmob)
            },
            onFailedNativeGoogleAdmob = {
                setOnAdFailedNativeGoogleAdmobState()
                onAdFailedNativeGoogleAdmob()
            }
        )
    }


    private fun setOnAdLoadingNativeGoogleAdmobState() {
        updateField { adData ->
            adData.copy(
                nativeInfoAdmob = adData.nativeInfoAdmob.copy(
                    isLoading = true,
                    isFailed = false,
                    isShown = false,
                    nativeAd = null
                )
            )
        }
    }

    /**
     * Drops the native ad so a failed load never leaves an old NativeAd in state beside isFailed.
     */
    private fun setOnAdFailedNativeGoogleAdmobState() {
        updateField { adData ->
            adData.copy(
                nativeInfoAdmob = adData.nativeInfoAdmob.copy(
                    isFailed = true,
                    isShown = false,
                    isLoading = false,
                    nativeAd = null
                )
            )
        }
    }

    /**
     * isShown here marks the ad as loaded and held in state.
     */
    private fun setOnAdLoadedNativeGoogleAdmobState(nativeAd: NativeAd) {
        updateField { adData ->
            adData.copy(
                nativeInfoAdmob = adData.nativeInfoAdmob.copy(
                    isShown = true,
                    isFailed = false,
                    isLoading = false,
                    nativeAd = nativeAd
                )
            )
        }
    }

}

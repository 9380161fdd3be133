/*
 * Loads one native ad into the nativeInfoAdmob part of a shared AdDataClass, writing only through
 * updateField. The load sets the loading flag and drops any held NativeAd. AdRepository then
 * reports either a NativeAd, which is stored with the loaded flag, or a failure, which sets the
 * error flag and then calls the caller's hook. No show step exists here; the loaded ad is exposed
 * only through adStateNativeAdmob.
 */
package com.welbera.callblocker.data.ads.admob

import com.google.android.gms.ads.nativead.NativeAd
import com.welbera.callblocker.data.ads.AdDataClass
import com.welbera.callblocker.data.ads.AdRepository

class AdmobNativeManager(
    private val updateField: ((AdDataClass) -> AdDataClass) -> Unit,
    private val adRepository: AdRepository
) {

    /**
     * Only failure reaches the caller directly; success is observable only as isLoadedNativeAdmob
     * and adStateNativeAdmob in state.
     */
    fun loadNativeGoogleAdmob(
        onAdFailedNativeGoogleAdmob: () -> Unit,
    ) {
        // Written before the repository call, so during a reload state holds no ad rather than the
        // previous one, and a synchronous result is not overwritten.
        setOnAdLoadingNativeGoogleAdmobState()
        adRepository.loadNativeGoogleAdmob(
            onAdLoadedNativeGoogleAdmob = { nativeGoogleAdmob ->
                setOnAdLoadedNativeGoogleAdmobState(nativeGoogleAdmob)
            },
            onAdFailedNativeGoogleAdmob = {
                setOnAdFailedNativeGoogleAdmobState()
                onAdFailedNativeGoogleAdmob()
            }
        )
    }


    private fun setOnAdLoadingNativeGoogleAdmobState() {
        updateField { adData ->
            adData.copy(
                nativeInfoAdmob = adData.nativeInfoAdmob.copy(
                    isLoadingNativeAdmob = true,
                    isErrorNativeAdmob = false,
                    isLoadedNativeAdmob = false,
                    adStateNativeAdmob = null
                )
            )
        }
    }

    /**
     * Drops the native ad so a failed load never leaves an old NativeAd in state beside
     * isErrorNativeAdmob.
     */
    private fun setOnAdFailedNativeGoogleAdmobState() {
        updateField { adData ->
            adData.copy(
                nativeInfoAdmob = adData.nativeInfoAdmob.copy(
                    isErrorNativeAdmob = true,
                    isLoadedNativeAdmob = false,
                    isLoadingNativeAdmob = false,
                    adStateNativeAdmob = null
                )
            )
        }
    }

    /**
     * isLoadedNativeAdmob here marks the ad as loaded and held in state.
     */
    private fun setOnAdLoadedNativeGoogleAdmobState(nativeAd: NativeAd) {
        // Clearing the error and loading flags here keeps at most one of the three native flags
        // true after every setter.
        updateField { adData ->
            adData.copy(
                nativeInfoAdmob = adData.nativeInfoAdmob.copy(
                    isLoadedNativeAdmob = true,
                    isErrorNativeAdmob = false,
                    isLoadingNativeAdmob = false,
                    adStateNativeAdmob = nativeAd
                )
            )
        }
    }

}

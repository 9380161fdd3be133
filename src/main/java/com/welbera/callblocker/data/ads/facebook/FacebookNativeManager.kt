/*
 * Tracks one Facebook native ad load inside a shared AdDataClass state, changing it only through
 * the update function its owner supplies. loadNativeFacebook marks the ad as loading and then asks
 * AdRepository to load it. On success the ad is stored and marked loaded. On failure the ad is
 * cleared, marked failed, and the caller's callback runs. Every change rewrites all three flags
 * together, so only one of loading, loaded or failed is true at a time.
 */
package com.welbera.callblocker.data.ads.facebook

import com.facebook.ads.NativeAd
import com.welbera.callblocker.data.ads.AdDataClass
import com.welbera.callblocker.data.ads.AdRepository

class FacebookNativeManager(
    private val updateField: (transform: (AdDataClass) -> AdDataClass) -> Unit,
    private val adRepository: AdRepository
) {

    fun loadNativeFacebook(onAdFailedNativeFacebook: () -> Unit) {
        // Any ad stored by an earlier load is set to null here, before the repository is called.
        setOnAdLoadingNativeFacebook()
        adRepository.loadNativeFacebook({ nativeAd ->
            setOnAdLoadedNativeFacebook(nativeAd)
        }) {
            // The failure is written to state before the caller's callback runs, so state read
            // inside that callback already shows it.
            setOnAdFailedNativeFacebook()
            onAdFailedNativeFacebook()
        }
    }

    private fun setOnAdLoadedNativeFacebook(nativeAd: NativeAd) {
        // updateField receives a transform of the current value rather than a new value, so every
        // other field of AdDataClass and nativeInfoFacebook keeps its current value.
        updateField { current ->
            current.copy(
                nativeInfoFacebook = current.nativeInfoFacebook.copy(
                    isLoadingNativeFacebook = false,
                    isLoadedNativeFacebook = true,
                    isErrorNativeFacebook = false,
                    adStateNativeFacebook = nativeAd
                )
            )
        }
    }

    private fun setOnAdFailedNativeFacebook() {
        updateField { current ->
            current.copy(
                nativeInfoFacebook = current.nativeInfoFacebook.copy(
                    isLoadingNativeFacebook = false,
                    isLoadedNativeFacebook = false,
                    isErrorNativeFacebook = true,
                    adStateNativeFacebook = null
                )
            )
        }
    }

    private fun setOnAdLoadingNativeFacebook() {
        updateField { current ->
            current.copy(
                nativeInfoFacebook = current.nativeInfoFacebook.copy(
                    isLoadingNativeFacebook = true,
                    isLoadedNativeFacebook = false,
                    isErrorNativeFacebook = false,
                    adStateNativeFacebook = null
                )
            )
        }
    }
}

package com.welbera.callblocker.data.ads.admob

import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.welbera.callblocker.data.ads.AdDataClass
import com.welbera.callblocker.data.ads.AdRepository

/**
 * Keeps the banner slot of the shared ad state in step with one load request; every state change
 * goes through updateField, which receives a transform from the old AdDataClass to the new one.
 */
class AdMobBannerManager(
    private val updateField: ((AdDataClass) -> AdDataClass) -> Unit,
    private val adRepository: AdRepository
) {

    fun loadBannerGoogleAdmob(
        adContainerBannerGoogleAdmob: FrameLayout,
        onAdFailedBannerGoogleAdmob: () -> Unit,
    ) {
        // Clears any earlier banner and marks loading before the request starts, so a result from
        // this call always lands on a fresh loading state.
        setIsLoadingBannerAdmob()
        // Success only updates state; the caller hears only about failure, through
        // onAdFailedBannerGoogleAdmob, which runs after the failed state is stored.
        adRepository.loadBannerGoogleAdmob(
            adContainerBannerGoogleAdmob = adContainerBannerGoogleAdmob,
            onLoadedBannerGoogleAdmob = { bannerGoogleAdmob ->
                setOnAdLoadedBannerGoogleAdmobState(bannerGoogleAdmob)
            },
            onFailedBannerGoogleAdmob = {
                setOnAdFailedBannerGoogleAdmobState()
                onAdFailedBannerGoogleAdmob()
            }
        )
    }

    private fun setIsLoadingBannerAdmob() {
        updateField { adData ->
            adData.copy(
                bannerInfoAdmob = adData.bannerInfoAdmob.copy(
                    bannerAdmob = null,
                    isLoading = true,
                    isShown = false,
                    isFailed = false
                )
            )
        }
    }

    private fun setOnAdLoadedBannerGoogleAdmobState(googleBannerAdmob: AdView) {
        updateField { adData ->
            adData.copy(
                bannerInfoAdmob = adData.bannerInfoAdmob.copy(
                    bannerAdmob = googleBannerAdmob,
                    isLoading = false,
                    isShown = true,
                    isFailed = false
                )
            )
        }
    }

    /**
     * Drops the banner view so a failed load never leaves an old AdView in state beside isFailed.
     */
    private fun setOnAdFailedBannerGoogleAdmobState() {
        updateField { adData ->
            adData.copy(
                bannerInfoAdmob = adData.bannerInfoAdmob.copy(
                    bannerAdmob = null,
                    isFailed = true,
                    isShown = false,
                    isLoading = false,
                )
            )
        }
    }

}

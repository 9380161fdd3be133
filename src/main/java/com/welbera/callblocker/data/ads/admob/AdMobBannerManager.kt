/*
 * Tracks one banner ad load in the bannerInfoAdmob part of a shared AdDataClass, which is changed
 * only through the injected updateField. A load first marks the slot as loading and then hands the
 * container to AdRepository. On success the repository's callback stores the AdView as loaded. On
 * failure it records the error and then calls the caller's failure hook.
 */
package com.welbera.callblocker.data.ads.admob

import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.welbera.callblocker.data.ads.AdDataClass
import com.welbera.callblocker.data.ads.AdRepository

/**
 * updateField takes a function from AdDataClass to AdDataClass, so each write here copies
 * everything outside bannerInfoAdmob unchanged and rewrites only the banner fields.
 */
class AdMobBannerManager(
    private val updateField: ((AdDataClass) -> AdDataClass) -> Unit,
    private val adRepository: AdRepository
) {

    fun loadBannerGoogleAdmob(
        adContainerBannerGoogleAdmob: FrameLayout,
        onAdFailedBannerGoogleAdmob: () -> Unit,
    ) {
        // The loading state is written before the repository call, so a result delivered during
        // that call is not overwritten afterwards by the loading flags.
        setIsLoadingBannerAdmob()
        // Success has no caller hook, so the loaded AdView is visible only through the shared
        // state; failure notifies the caller only after the error is stored.
        adRepository.loadBannerGoogleAdmob(
            adContainerGoogleAdmob = adContainerBannerGoogleAdmob,
            onAdLoadedGoogleAdmob = { bannerGoogleAdmob ->
                setOnAdLoadedBannerGoogleAdmobState(bannerGoogleAdmob)
            },
            onAdFailedGoogleAdmob = {
                setOnAdFailedBannerGoogleAdmobState()
                onAdFailedBannerGoogleAdmob()
            }
        )
    }

    private fun setIsLoadingBannerAdmob() {
        updateField { adData ->
            adData.copy(
                bannerInfoAdmob = adData.bannerInfoAdmob.copy(
                    adViewStateBannerAdmob = null,
                    isLoadingBannerAdmob = true,
                    isLoadedBannerAdmob = false,
                    isErrorBannerAdmob = false
                )
            )
        }
    }

    private fun setOnAdLoadedBannerGoogleAdmobState(googleBannerAdmob: AdView) {
        updateField { adData ->
            adData.copy(
                bannerInfoAdmob = adData.bannerInfoAdmob.copy(
                    adViewStateBannerAdmob = googleBannerAdmob,
                    isLoadingBannerAdmob = false,
                    isLoadedBannerAdmob = true,
                    isErrorBannerAdmob = false
                )
            )
        }
    }

    /**
     * Drops the banner view so a failed load never leaves an old AdView in state beside
     * isErrorBannerAdmob.
     */
    private fun setOnAdFailedBannerGoogleAdmobState() {
        // All three flags and the view are written together, so at most one flag is true after
        // each setter here.
        updateField { adData ->
            adData.copy(
                bannerInfoAdmob = adData.bannerInfoAdmob.copy(
                    adViewStateBannerAdmob = null,
                    isErrorBannerAdmob = true,
                    isLoadedBannerAdmob = false,
                    isLoadingBannerAdmob = false,
                )
            )
        }
    }

}

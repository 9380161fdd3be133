/*
 * Tracks the banner ad's load lifecycle as immutable state. It marks the banner as loading, asks
 * AdRepository to load into the given container, and writes a new bannerInfoFacebook for each
 * outcome. Every change is a copy transform handed to updateField, so this class keeps no state of
 * its own and always rewrites all four banner fields together.
 */
package com.welbera.callblocker.data.ads.facebook

import android.widget.FrameLayout
import com.facebook.ads.AdView
import com.welbera.callblocker.data.ads.AdDataClass
import com.welbera.callblocker.data.ads.AdRepository

class FacebookBannerManager(
    private val updateField: ((AdDataClass) -> AdDataClass) -> Unit,
    private val adRepository: AdRepository
) {

    fun loadBannerFacebook(
        adContainerBannerFacebook: FrameLayout,
        onAdFailedBannerFacebook: () -> Unit,
    ) {
        // Loading is set before the request, which clears any earlier AdView, so a later success
        // or failure overwrites it.
        setIsLoadingBannerFacebook()
        adRepository.loadBannerFacebook(
            adContainerBannerFacebook,
            onAdLoadedBannerFacebook = { adView ->
                setOnAdLoadedBannerFacebookState(adView)
            },
            onAdFailedBannerFacebook = {
                setOnAdFailedBannerFacebookState()
                onAdFailedBannerFacebook()
            }
        )
    }

    private fun setIsLoadingBannerFacebook() {

        updateField { adDataClass: AdDataClass ->
            adDataClass.copy(
                bannerInfoFacebook = adDataClass.bannerInfoFacebook.copy(
                    adViewStateBannerFacebook = null,
                    isLoadingBannerFacebook = true,
                    isLoadedBannerFacebook = false,
                    isErrorBannerFacebook = false,
                )
            )
        }
    }

    /**
     * Only this transform keeps an AdView; the loading and failure transforms set it to null.
     */
    private fun setOnAdLoadedBannerFacebookState(adView: AdView) {

        updateField { adDataClass: AdDataClass ->
            adDataClass.copy(
                bannerInfoFacebook = adDataClass.bannerInfoFacebook.copy(
                    adViewStateBannerFacebook = adView,
                    isLoadingBannerFacebook = false,
                    isLoadedBannerFacebook = true,
                    isErrorBannerFacebook = false,
                )
            )
        }
    }

    private fun setOnAdFailedBannerFacebookState() {

        updateField { adDataClass: AdDataClass ->
            adDataClass.copy(
                bannerInfoFacebook = adDataClass.bannerInfoFacebook.copy(
                    adViewStateBannerFacebook = null,
                    isLoadingBannerFacebook = false,
                    isLoadedBannerFacebook = false,
                    isErrorBannerFacebook = true,
                )
            )
        }
    }
}

package com.welbera.callblocker.data.ads.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.welbera.callblocker.MyApplication

/**
 * Process-wide holder of the user's consent for AdMob, read through the User Messaging Platform.
 * Every ad loader asks canRequestAds before requesting, and MainActivity gathers consent and then
 * starts the Mobile Ads SDK through it.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    /** True once consent allows ad requests, also from consent given in an earlier session. */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /**
     * Updates the consent information and shows the consent form if one is required. The callback
     * runs once with null when consent was gathered, or with the error that stopped it.
     */
    fun gatherConsent(
        activity: Activity,
        onConsentGatheringComplete: (FormError?) -> Unit
    ) {
        val params = ConsentRequestParameters.Builder().build()

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    // Consent has been gathered, or the form failed.
                    onConsentGatheringComplete(formError)
                }
            },
            { requestConsentError ->
                onConsentGatheringComplete(requestConsentError)
            }
        )
    }

    /**
     * Starts the Mobile Ads SDK. onSuccess runs when the SDK reports its initialization complete;
     * onFailure runs when the SDK could not be started.
     */
    fun initializeAdmobSDK(
        activity: Activity,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        try {
            MobileAds.initialize(activity) {
                Log.d(MyApplication.TAG, "Admob SDK initialized")
                onSuccess()
            }
        } catch (e: Exception) {
            Log.e(MyApplication.TAG, "Admob SDK initialization failed: ${e.message}")
            onFailure()
        }
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        /**
         * The first context passed builds the instance; later contexts are ignored.
         */
        fun getInstance(context: Context): GoogleMobileAdsConsentManager {
            return instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
        }
    }
}

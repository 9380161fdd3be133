/*
 * Starts the Audience Network SDK once and records the outcome in
 * MyApplication.isInitializedAudienceNetwork, which the listener sets to true or false and logs
 * with the SDK's message.
 */
package com.welbera.callblocker.data.ads.facebook

import android.content.Context
import android.util.Log
import com.facebook.ads.AudienceNetworkAds
import com.welbera.callblocker.MyApplication

class AudienceNetworkInitializeHelper : AudienceNetworkAds.InitListener {

    companion object {
        // Method to initialize FacebookSDK
        internal fun initialize(context: Context) {
            // Settings are built and a new listener registered only while the SDK reports itself
            // not yet initialized, so calling this again is cheap.
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(AudienceNetworkInitializeHelper())
                    .initialize()
            }
        }
    }

    // Initialization callback
    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        if (result.isSuccess) {
            MyApplication.isInitializedAudienceNetwork = true
            Log.d(MyApplication.TAG, "FacebookSDK initialized successfully: ${result.message}")
        } else {
            MyApplication.isInitializedAudienceNetwork = false
            Log.e(MyApplication.TAG, "FacebookSDK initialization failed: ${result.message}")
        }
    }
}

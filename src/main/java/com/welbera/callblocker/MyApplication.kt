/*
 * Builds the app-wide AppContainer at startup, then starts Audience Network initialization on an
 * IO coroutine, so onCreate returns without waiting for it. The companion object holds
 * process-wide flags and ad settings.
 */
package com.welbera.callblocker

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.welbera.callblocker.data.AppContainer
import com.welbera.callblocker.data.AppDataContainer
import com.welbera.callblocker.data.ads.facebook.AudienceNetworkInitializeHelper
import com.welbera.callblocker.data.enums.AdsEnums
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyApplication : Application() {
    lateinit var container: AppContainer
    override fun onCreate() {
        super.onCreate()
        // scope that lives as long as the application
        // won't be canceled until the process dies.
        val scope = CoroutineScope(Dispatchers.IO)
        // Set before onCreate returns, so later readers find it assigned; reading it earlier
        // throws UninitializedPropertyAccessException.
        container = AppDataContainer(applicationContext!!)
        scope.launch {
            AudienceNetworkInitializeHelper.initialize(applicationContext)
        }
    }

    companion object {
        /**
         * Backed by Compose state, so composables reading these flags recompose when they change.
         */
        var isInitializedAudienceNetwork by mutableStateOf(false)

        var isInitializedGoogleAdmob by mutableStateOf(false)
        val TAG: String = "AppDebugTAG"

        var ISPURCHASED = false

        var firstAD = AdsEnums.GoogleAdMob

        var firstInterstitialAD = AdsEnums.GoogleAdMob

        var count = 0
    }
}

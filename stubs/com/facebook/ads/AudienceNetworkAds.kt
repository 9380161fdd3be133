// Stand-in for the Audience Network SDK class com.facebook.ads.AudienceNetworkAds (not served here):
// initialize always succeeds and reports it to the init listener on the main looper.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object AudienceNetworkAds {

    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized(context: Context): Boolean = initialized

    @JvmStatic
    fun buildInitSettings(context: Context): InitSettingsBuilder = InitSettingsBuilder()

    interface InitListener {
        fun onInitialized(result: InitResult)
    }

    class InitResult internal constructor(val isSuccess: Boolean, val message: String)

    class InitSettingsBuilder internal constructor() {
        private var initListener: InitListener? = null

        fun withInitListener(initListener: InitListener): InitSettingsBuilder {
            this.initListener = initListener
            return this
        }

        fun initialize() {
            Handler(Looper.getMainLooper()).post {
                initialized = true
                initListener?.onInitialized(InitResult(true, "Initialized"))
            }
        }
    }
}

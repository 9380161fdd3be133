// Stand-in for the User Messaging Platform class com.google.android.ump.UserMessagingPlatform (not
// served here): no form is needed, so the dismissal is reported at once, without error, on the main
// looper.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        Handler(Looper.getMainLooper()).post { onConsentFormDismissedListener.onConsentFormDismissed(null) }
    }
}

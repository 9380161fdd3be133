// Stand-in for the User Messaging Platform interface com.google.android.ump.ConsentForm (not served
// here); only its dismissal listener is used.
package com.google.android.ump

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

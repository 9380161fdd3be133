// Stand-in for the User Messaging Platform class com.google.android.ump.FormError (not served here).
// The stand-in consent flow never fails, so nothing here builds one.
package com.google.android.ump

class FormError(val message: String) {
    override fun toString(): String = message
}

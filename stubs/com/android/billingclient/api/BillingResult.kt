// Stand-in for the Play Billing library class com.android.billingclient.api.BillingResult.
package com.android.billingclient.api

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String = "")

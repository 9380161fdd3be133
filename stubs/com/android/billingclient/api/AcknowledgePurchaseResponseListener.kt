// Stand-in for the Play Billing library interface com.android.billingclient.api.AcknowledgePurchaseResponseListener.
package com.android.billingclient.api

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

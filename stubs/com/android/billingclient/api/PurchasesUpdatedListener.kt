// Stand-in for the Play Billing library interface com.android.billingclient.api.PurchasesUpdatedListener.
package com.android.billingclient.api

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

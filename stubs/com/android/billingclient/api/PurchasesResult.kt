// Stand-in for the Play Billing library (billing-ktx) class com.android.billingclient.api.PurchasesResult.
package com.android.billingclient.api

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

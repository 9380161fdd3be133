// Stand-in for the Play Billing library (billing-ktx) class com.android.billingclient.api.PurchaseHistoryResult.
package com.android.billingclient.api

data class PurchaseHistoryResult(
    val billingResult: BillingResult,
    val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?
)

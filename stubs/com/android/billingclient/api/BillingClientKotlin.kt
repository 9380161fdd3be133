// Stand-in for the Play Billing library (billing-ktx) suspend extensions of BillingClient
// (queryPurchasesAsync, queryPurchaseHistory). They answer from the stand-in store, which holds no
// purchase unless a test put one there.
package com.android.billingclient.api

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK), ownedPurchases())

suspend fun BillingClient.queryPurchaseHistory(params: QueryPurchaseHistoryParams): PurchaseHistoryResult =
    PurchaseHistoryResult(
        BillingResult(BillingClient.BillingResponseCode.OK),
        ownedPurchases().map { PurchaseHistoryRecord(it.products, it.purchaseToken) }
    )

// Stand-in for the Play Billing library class com.android.billingclient.api.PurchaseHistoryRecord.
package com.android.billingclient.api

class PurchaseHistoryRecord internal constructor(val products: List<String>, val purchaseToken: String)

// Stand-in for the Play Billing library class com.android.billingclient.api.Purchase
// (with its nested PurchaseState).
package com.android.billingclient.api

class Purchase(val products: List<String>, val purchaseToken: String, val purchaseState: Int) {

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

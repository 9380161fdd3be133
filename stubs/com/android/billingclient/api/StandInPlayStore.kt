// Part of the stand-in for the Play Billing library: the Play store's side, which can't be had here.
// It owns nothing, so every query answers unpaid. No main code writes ownedPurchases; only a test
// may add a purchase to mark a product bought, e.g.
//   StandInPlayStore.ownedPurchases += Purchase(listOf("ads_product_id"), "test-token", Purchase.PurchaseState.PURCHASED)
// and should clear it afterwards.
package com.android.billingclient.api

import java.util.concurrent.CopyOnWriteArrayList

object StandInPlayStore {
    /** The price of every one-time offer the stand-in builds. */
    const val FORMATTED_PRICE = "$1.99"

    /** Purchases the store holds for this user; empty (unpaid) unless a test adds one. */
    val ownedPurchases: MutableList<Purchase> = CopyOnWriteArrayList()
}

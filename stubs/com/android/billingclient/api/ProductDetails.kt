// Stand-in for the Play Billing library class com.android.billingclient.api.ProductDetails
// (with its nested OneTimePurchaseOfferDetails). Built by the stand-in from the product id asked
// for, with a one-time offer at the stand-in store's price.
package com.android.billingclient.api

class ProductDetails internal constructor(internal val productId: String) {

    class OneTimePurchaseOfferDetails internal constructor(val formattedPrice: String)

    val title: String = productId

    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? =
        OneTimePurchaseOfferDetails(StandInPlayStore.FORMATTED_PRICE)
}

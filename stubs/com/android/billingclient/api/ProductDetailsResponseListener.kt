// Stand-in for the Play Billing library interface com.android.billingclient.api.ProductDetailsResponseListener.
package com.android.billingclient.api

fun interface ProductDetailsResponseListener {
    // MutableList: the library's Java List is seen by Kotlin as a (Mutable)List.
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>)
}

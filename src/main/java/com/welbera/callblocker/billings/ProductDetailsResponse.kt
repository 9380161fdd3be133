/*
 * Pairs a Play Billing result with the mutable list of product details that accompanies it.
 */
package com.welbera.callblocker.billings

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

data class ProductDetailsResponse(
    val billingResult: BillingResult,
    val productDetailsList: MutableList<ProductDetails>
)

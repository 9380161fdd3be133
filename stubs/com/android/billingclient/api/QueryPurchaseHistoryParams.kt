// Stand-in for the Play Billing library class com.android.billingclient.api.QueryPurchaseHistoryParams.
package com.android.billingclient.api

/**
 * The builder stores the product type unchecked; if unset, it stays empty.
 */
class QueryPurchaseHistoryParams private constructor(internal val productType: String) {
    class Builder internal constructor() {
        private var productType = ""

        fun setProductType(productType: String): Builder {
            this.productType = productType
            return this
        }

        fun build(): QueryPurchaseHistoryParams = QueryPurchaseHistoryParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

// Stand-in for the Play Billing library class com.android.billingclient.api.QueryPurchasesParams.
package com.android.billingclient.api

/**
 * The builder keeps the product type unchecked; if never set, it is empty.
 */
class QueryPurchasesParams private constructor(internal val productType: String) {
    class Builder internal constructor() {
        private var productType = ""

        fun setProductType(productType: String): Builder {
            this.productType = productType
            return this
        }

        fun build(): QueryPurchasesParams = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

// Stand-in for the Play Billing library class com.android.billingclient.api.PendingPurchasesParams.
package com.android.billingclient.api

/**
 * Builders keep no state: enableOneTimeProducts is ignored.
 */
class PendingPurchasesParams private constructor() {
    class Builder internal constructor() {
        fun enableOneTimeProducts(): Builder = this
        fun build(): PendingPurchasesParams = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

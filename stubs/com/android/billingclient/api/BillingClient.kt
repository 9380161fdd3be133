// Stand-in for the Play Billing library class com.android.billingclient.api.BillingClient
// (the Play store can't be had here). It connects at once, answers unpaid and ends every purchase
// flow without a purchase; callbacks are posted to the main looper like a real service connection.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        fun enablePendingPurchases(params: PendingPurchasesParams): Builder = this

        fun build(): BillingClient = BillingClient(listener)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun startConnection(listener: BillingClientStateListener) {
        mainHandler.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        listener: ProductDetailsResponseListener
    ) {
        val details = params.productList.map { ProductDetails(it.productId) }
        mainHandler.post {
            listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), details.toMutableList())
        }
    }

    /** The flow starts (OK) and the user leaves it without buying: the listener gets USER_CANCELED. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        mainHandler.post {
            listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "stand-in: no purchase"), null)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        mainHandler.post { listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }

    internal fun ownedPurchases(): List<Purchase> = StandInPlayStore.ownedPurchases.toList()
}

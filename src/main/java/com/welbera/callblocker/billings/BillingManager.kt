/*
 * Wraps the Play Billing client for one-time in-app products: it connects, looks up product
 * details, opens the purchase screen, acknowledges completed purchases and checks ownership. The
 * constructor builds the client and starts the connection, and a successful setup launches a
 * pending-purchase query on the coroutine scope. Purchase outcomes come back through the update
 * listener, which passes them to handlePurchases, and that acknowledges each completed one. A
 * successful acknowledgement or a purchased item found by checkPurchaseStatus sets the shared
 * MyApplication.ISPURCHASED flag to true.
 */
package com.welbera.callblocker.billings

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.welbera.callblocker.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The default scope runs on Dispatchers.IO, so the coroutines launched here, including the
 * checkAdFreePurchase callback, run off the main thread unless the caller passes another scope.
 */
class BillingManager(

    private val activity: Activity,
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

) {
    /**
     * Outcome of a launched billing flow. A list of purchases is handled only when the code is OK.
     * An OK result with a null list falls through to the error branch, and user cancellation is
     * logged only at debug level.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                coroutineScope.launch { handlePurchases(purchases) }
            }else if(billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED){
                Log.d("BillingManager", "Purchase was canceled by user.")

            }
            else {
                Log.e("BillingManager", "Error: ${billingResult.debugMessage}")
            }
        }
    /**
     * Assigned in init, after the listener property above has been initialized, because property
     * initializers run in declaration order. If the listener were declared below init, setListener
     * would receive null.
     */
    private val billingClient: BillingClient

    init {
        // Pending-purchase support for one-time products must be enabled on the builder for the
        // in-app product type used throughout this class.
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()

        val builder = BillingClient.newBuilder(activity)
        builder.enablePendingPurchases(pendingPurchasesParams)
        builder.setListener(purchasesUpdatedListener)
        billingClient = builder.build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("BillingManager", "BillingClient setup finished.")
                    // Runs again after every successful reconnect, because the retry below reuses
                    // this same state listener.
                    coroutineScope.launch {
                        handlePendingPurchases()
                    }
                }
            }
            override fun onBillingServiceDisconnected() {
                Log.d("BillingManager", "BillingService disconnected. Retrying...")
                // Reconnects at once with the same listener, with no delay and no limit on
                // retries.
                billingClient.startConnection(this)
            }
        })
    }
    /**
     * Only PURCHASED and PENDING states are acted on, and any other state is skipped by the when.
     */
    suspend fun handlePurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    acknowledgePurchase(purchase)  // Acknowledge the purchase
                }
                Purchase.PurchaseState.PENDING -> {
                    Log.d("BillingManager", "Purchase is pending: ${purchase.purchaseToken}")
                }
            }
        }
    }
    suspend fun handlePendingPurchases() {
        // The ktx queryPurchasesAsync extension suspends until the result arrives, so this block
        // waits for it on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

            val queryPurchasesResult = billingClient.queryPurchasesAsync(queryPurchasesParams)

            if (queryPurchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in queryPurchasesResult.purchasesList) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                        Log.d("BillingManager", "Handling pending purchase: ${purchase.purchaseToken}")
                    }
                }
            } else {
                Log.e("BillingManager", "Error querying pending purchases: ${queryPurchasesResult.billingResult.debugMessage}")
            }
        }
    }

    /**
     * The acknowledgement finishes asynchronously. ISPURCHASED is set only when the client reports
     * OK, and a failure leaves the flag unchanged.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                MyApplication.ISPURCHASED = true
                Log.d("BillingManager", "Purchase acknowledged successfully")
            }else {
                Log.e("BillingManager", "Failed to acknowledge purchase: ${billingResult.debugMessage}")
            }
        }
    }
    /**
     * Every id is requested as an in-app product. The callback runs on whatever thread the billing
     * library delivers on and receives the raw result together with the list, which may be null.
     */
    fun queryProductDetails(productIds: List<String>, callback: (ProductDetailsResponse) -> Unit) {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            })
            .build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            callback(ProductDetailsResponse(billingResult, productDetailsList))
        }
    }

    /**
     * Uses the activity passed here, not the one given to the constructor. The outcome is not
     * returned but arrives later in purchasesUpdatedListener.
     */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Calls the callback exactly once on every path. An OK result returns whether any history
     * record lists the product, while a non-OK code or a thrown exception returns false. For
     * example, an OK result with a null record list gives any = null, and the elvis turns that
     * into false.
     */
    fun checkAdFreePurchase(callback: (Boolean) -> Unit) {
        coroutineScope.launch {
            try {
                val queryParams = QueryPurchaseHistoryParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)  // In-app purchase
                    .build()

                val response = billingClient.queryPurchaseHistory(queryParams)

                if (response.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val purchaseHistory = response.purchaseHistoryRecordList

                    // Check if any purchase matches the ad-free product ID
                    val hasAdFreePurchase = purchaseHistory?.any { purchase ->
                        purchase.products.contains("ads_product_id")
                    } ?: false

                    callback(hasAdFreePurchase)
                } else {
                    Log.e("BillingManager", "Error querying purchase history: ${response.billingResult.debugMessage}")
                    callback(false)  // In case of failure, return false
                }
            } catch (e: Exception) {
                Log.e("BillingManager", "Failed to check purchase history: ${e.message}")
                callback(false)  // Return false if an exception occurs
            }
        }
    }

    /**
     * Sets ISPURCHASED to true when at least one in-app purchase is in the PURCHASED state. An
     * empty list, pending-only purchases or a failed query leave the flag as it was, since nothing
     * here sets it to false.
     */
    fun checkPurchaseStatus() {
        coroutineScope.launch {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

            val queryPurchasesResult = billingClient.queryPurchasesAsync(queryPurchasesParams)

            if (queryPurchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val purchases = queryPurchasesResult.purchasesList.filter {
                    it.purchaseState == Purchase.PurchaseState.PURCHASED
                }

                if (purchases.isNotEmpty()) {
                    // If the product has been purchased
                    MyApplication.ISPURCHASED = true
                }
            } else {
                Log.e("BillingManager", "Error querying purchases: ${queryPurchasesResult.billingResult.debugMessage}")
            }
        }
    }

}

/*
 * Renders one product as a card with its title, its one-time purchase price and a buy button.
 * Pressing the button asks the given BillingManager to start the purchase flow. The call runs in a
 * coroutine tied to this composable and uses the hosting Activity taken from the Compose context.
 */
package com.welbera.callblocker.billings

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.launch

@Composable
fun ProductCard(productDetails: ProductDetails, billingManager: BillingManager) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The safe cast gives null when the context is not an Activity; in that case the button below
    // does nothing when pressed.
    val activity = context as? Activity
    Card(
        modifier = Modifier
            .padding(vertical = 8.dp),
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = productDetails.title,
                style = MaterialTheme.typography.titleMedium)
            // Only one-time offer details are read, so a product without them, such as a
            // subscription, shows the fallback text instead of a price.
            val price = productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: "Price Unavailable"
            Text(
                text = price,
                style = MaterialTheme.typography.bodyMedium
            )
            Button(onClick = {
                // Launch billing flow when the button is clicked
                if (activity != null) {
                    // The remembered scope is cancelled when the card leaves the composition,
                    // which also ends a launch still in progress.
                    coroutineScope.launch {
                        billingManager.launchBillingFlow(activity, productDetails)
                    }
                }
            }) {
                Text("Buy Now")
            }
        }
    }
}

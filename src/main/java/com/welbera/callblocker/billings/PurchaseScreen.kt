/*
 * Shows a purchase screen for a single one-time product that removes ads. PurchaseScreen asks the
 * BillingManager for that product's details and for ownership when it first enters composition. It
 * shows a loader until the details arrive, then either an owned message or PurchaseScreenContent.
 * The content lists promotional lines and the formatted price, and its Buy Now button starts the
 * billing flow with the host Activity.
 */
package com.welbera.callblocker.billings

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.welbera.callblocker.R
import com.welbera.callblocker.ui.components.BackgroundShape

@Preview(
    name = "Light Mode",
    showBackground = true,
)
/**
 * Renders the content with all defaults, so the price falls back to the unavailable text and Buy
 * Now does nothing because purchaseDetails is null.
 */
@Composable
fun PurchaseScreenPreview() {
    PurchaseScreenContent()
}

@SuppressLint("UnrememberedMutableState")
@Composable
fun PurchaseScreen(
    manager: BillingManager? = null,
    onBack: () -> Unit = {}
) {
    // These are remembered so the values set by the billing callbacks survive recomposition and
    // drive which branch below is drawn.
    var productDetails by remember { mutableStateOf<ProductDetails?>(null) }
    var isLoading by remember { mutableStateOf(true) }
    var hasAdFree by remember { mutableStateOf(false) }

    BackgroundShape()

    // Keyed on Unit, so both queries run once when the screen enters composition, not on every
    // recomposition; manager must be non-null here or the !! throws.
    LaunchedEffect(Unit) {
        manager!!.queryProductDetails(listOf("ads_product_id")) { result ->
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Takes only the first product returned, which is the one ID requested; an empty
                // list leaves productDetails null, so the else branch draws nothing.
                productDetails = result.productDetailsList.firstOrNull()
                // The loader is cleared only on an OK response code; any other code keeps the
                // loading branch on screen.
                isLoading = false
            }
        }
        // Issued right after the product query, without waiting for it; the ownership flag can
        // arrive before or after the details.
        manager.checkAdFreePurchase { isOwned -> hasAdFree = isOwned }
    }

    if (isLoading) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Sized to half of the space its parent Column allows, so the spinner scales with
                // the screen rather than using a fixed size.
                CircularProgressIndicator(
                    modifier = Modifier
                        .fillMaxSize(0.5f)
                )// Show loader
                Text("Loading...")
            }
        }
    } else {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxSize()
        ) {
            // Ownership wins over the details, so an owner never sees the buy content even when
            // the details loaded.
            if (hasAdFree) {
                Text("You have the ad-free version.")
            } else {
                productDetails?.let {
                    // The same ProductDetails feeds both the shown price and the purchase launch,
                    // so the price matches what is bought.
                    PurchaseScreenContent(
                        priceDetails = it,
                        purchaseDetails = it,
                        manager = manager,
                        onBack = onBack
                    )
                }
            }
        }
    }
}

@SuppressLint("ContextCastToActivity", "QueryPermissionsNeeded")
@Composable
fun PurchaseScreenContent(
    priceDetails: ProductDetails? = null,
    purchaseDetails: ProductDetails? = null,
    manager: BillingManager? = null,
    onBack: () -> Unit = {}
) {

    val strings = listOf(
        stringResource(R.string.in_app_purchase_ad_free_experience_title),
        stringResource(R.string.in_app_purchase_unlock_bliss),
        stringResource(R.string.in_app_purchase_goodbye_ads_forever),
        stringResource(R.string.in_app_purchase_lightning_fast_experience),
        stringResource(R.string.in_app_purchase_pure_convenience),
        stringResource(R.string.in_app_purchase_ditch_ads),
        stringResource(R.string.in_app_purchase_fast_call_blocking),
        stringResource(R.string.in_app_purchase_ultimate_peace_of_mind),
        stringResource(R.string.in_app_purchase_tired_of_ads),
        stringResource(R.string.in_app_purchase_peace_and_power),
        stringResource(R.string.in_app_purchase_freedom_and_control),
        stringResource(R.string.in_app_purchase_upgrade_life),
    )

    val dashPattern = PathEffect.dashPathEffect(floatArrayOf(5f, 2.5f), 0f)
    val stroke = Stroke(width = 1f, pathEffect = dashPattern)

    // Read here because it is needed inside the click lambda; it is cast to Activity there, so
    // this must be composed inside an Activity.
    val context = LocalContext.current

    androidx.compose.foundation.layout.Box(
        modifier = Modifier.background(Color.Black),
        contentAlignment = androidx.compose.ui.Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxSize().padding(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(R.string.purchase_now),
                    color = Color.White,
                    style = MaterialTheme.typography.headlineMedium
                )

                // The clickable comes before the padding, so the 8dp padding is inside the tap
                // area and enlarges the touch target around the X.
                Text(
                    text = "X",
                    modifier = Modifier
                        .background(Color.Black)
                        .clickable {onBack()}
                        .padding(8.dp),
                    color = Color.White
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Takes three quarters of the height left under the header row; the price column below
            // fills whatever remains.
            LazyColumn(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth().fillMaxHeight(.75f)
            ) {
                // Each string gets its own 8dp spacer after it, so the gaps also follow the last
                // line.
                items(strings) { string ->
                    Text(text = string, color = Color.White)
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth().fillMaxHeight()
            ) {
                // oneTimePurchaseOfferDetails is null for subscription products and when no
                // details were passed, so either case shows the fallback text.
                val price =
                    priceDetails?.oneTimePurchaseOfferDetails?.formattedPrice ?: "Price Unavailable"

                Text("Price: $price", color = Color.White)
                AnimatedBuyNowButton(onClick = {
                    purchaseDetails?.let {
                        // Reached only when purchaseDetails is non-null, so the preview never hits
                        // the !! on a null manager.
                        manager!!.launchBillingFlow(context as Activity, it)
                    }
                })
            }
        }
    }
}

@Composable
fun AnimatedBuyNowButton(onClick: () -> Unit) {
    // The 16dp outer padding is applied before clickable, so it sits outside the tap area; the
    // inner 32 by 14dp padding is inside both the click area and the purple pill.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .padding(16.dp)
            .clickable { onClick() }
            .background(
                animateColorAsState(
                    targetValue = Color(0xFF6200EE),
                    animationSpec = tween(durationMillis = 500)
                ).value,
                shape = RoundedCornerShape(50)
            )
            .padding(horizontal = 32.dp, vertical = 14.dp)
            .animateContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            ),
            text = "Buy Now",
            modifier = Modifier.align(Alignment.Center) // Centers the text inside the box
        )

    }
}

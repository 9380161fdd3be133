package com.welbera.callblocker.billings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletons
{
    // Content of the product card's purchase button
    val buyNowButtonContent: @Composable RowScope.() -> Unit = {
                Text("Buy Now")
            }
}

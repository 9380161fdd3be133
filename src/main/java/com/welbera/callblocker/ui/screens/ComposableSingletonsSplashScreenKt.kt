/*
 * Holds a composable that plays the scroll_down Lottie animation through ComposeLottieAnimation.
 */
package com.welbera.callblocker.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.welbera.callblocker.R
import com.welbera.callblocker.ui.components.ComposeLottieAnimation

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsSplashScreenKt {
    /**
     * Typed as an AnimatedVisibilityScope extension, so it can only be used where that scope is
     * the receiver, such as AnimatedVisibility content; fillMaxWidth(0.27f) takes 27 percent of
     * the width the parent allows.
     */
    val scrollDownAnimation: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        ComposeLottieAnimation(
            rawRes = R.raw.scroll_down,
            modifier = Modifier.fillMaxWidth(0.27f),
        )
    }
}

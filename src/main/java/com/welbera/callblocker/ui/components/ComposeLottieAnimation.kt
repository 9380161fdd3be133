/*
 * Plays a Lottie animation loaded from a raw resource, looping without end and scaled to fit
 * within the bounds set by the modifier.
 */
package com.welbera.callblocker.ui.components

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun ComposeLottieAnimation(
    @RawRes rawRes: Int, modifier: Modifier = Modifier,
) {
    // The composition is remembered per rawRes and loaded asynchronously, so it stays null until
    // parsing finishes.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(rawRes),
    )

    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever,
        contentScale = ContentScale.Fit,
    )
}

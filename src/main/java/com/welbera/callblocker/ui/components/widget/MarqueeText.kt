/*
 * Scrolls a single line of text horizontally back and forth without end, as a marquee. One
 * remembered scroll state is shared by two parts: the horizontalScroll modifier on the Box, which
 * lets the text be wider than the screen, and a loop started once in a LaunchedEffect, which
 * animates that state. Each pass goes to the end and then back to the start, with a pause after
 * each direction.
 */
package com.welbera.callblocker.ui.components.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun MarqueeText(
    text: String,
    modifier: Modifier = Modifier
) {
    // Shared by the effect loop and the Box modifier. Its maxValue is how far the text is wider
    // than the visible width.
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the loop starts only once for as long as the composable stays on screen. A
    // new text value does not restart it.
    LaunchedEffect(Unit) {
        while (true) {
            // join makes each cycle finish before the loop starts the next one, so launched cycles
            // never overlap or pile up.
            coroutineScope.launch {
                // Animate scrolling text horizontally
                scrollState.scrollTo(0)
                // A full cycle takes 5000 + 1000 + 5000 + 1000 = 12000 ms, whatever the text
                // length, so longer text scrolls faster.
                scrollState.animateScrollTo(
                    scrollState.maxValue,
                    animationSpec = tween(
                        durationMillis = 5000, // Duration of scrolling animation
                        delayMillis = 0, // No delay for the scrolling animation
                        easing = LinearEasing
                    )
                )
                delay(1000) // Delay before starting the next animation

                // Animate scrolling text back to the starting position
                scrollState.scrollTo(scrollState.maxValue)
                scrollState.animateScrollTo(
                    0,
                    animationSpec = tween(
                        durationMillis = 5000, // Duration of scrolling animation
                        delayMillis = 0, // No delay for the scrolling animation
                        easing = LinearEasing
                    )
                )
                delay(1000) // Delay before starting the next animation
            }.join()
        }
    }

    Box(
        modifier = modifier
            .horizontalScroll(scrollState)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {
            // Kept to one line so the text stays in a single row that can be wider than the
            // screen.
            Text(
                text = text,
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

/**
 * Renders a fixed sample string.
 */
@Composable
fun MarqueeTextPreview() {
    MarqueeText("This is a marquee text example.")
}

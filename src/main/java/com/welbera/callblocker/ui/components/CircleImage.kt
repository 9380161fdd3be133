/*
 * Shows the app icon clipped to a circle inside a clickable box and, while isCallBlocker is true,
 * fades a ComposeLottieAnimation in over it. The animation's raw resource comes from
 * getBlockerResourceId.
 */
package com.welbera.callblocker.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.welbera.callblocker.R
import com.welbera.callblocker.ui.theme.AppTheme

@Preview
@Composable
fun CircleImagePreview() {
    AppTheme {
        CircleImage(onClick = {}, isCallBlocker = true)
    }
}

@Composable
fun CircleImage(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    isCallBlocker: Boolean
) {

    // The click handler is applied before the clip, so taps register across the box's full
    // rectangular bounds, corners included.
    Box(
        modifier = modifier
            .clickable { onClick() } // Handle click event
            .fillMaxSize()
            .clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Display the circular image
        Image(
            painter = painterResource(id = R.drawable.appicon),
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize()
        )
        AnimatedVisibility(
            visible = isCallBlocker,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // During the fade-out after isCallBlocker turns false, this content is still composed
            // with false, so it switches to R.raw.click while it fades.
            ComposeLottieAnimation(rawRes = getBlockerResourceId(isCallBlocker))
        }
    }
}

/**
 * Maps the flag to a raw resource: true gives R.raw.on and false gives R.raw.click.
 */
@Composable
fun getBlockerResourceId(isCallBlocker: Boolean): Int {
    return if (isCallBlocker) {
        R.raw.on
    } else {
        R.raw.click
    }
}

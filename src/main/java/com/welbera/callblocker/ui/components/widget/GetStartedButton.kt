/*
 * Draws a pill-shaped clickable button that fills the space it is given. It has a dashed outline,
 * a translucent gradient fill, and a centered row holding an optional icon and a line of text. The
 * preview shows it inside AppTheme with sample text.
 */
package com.welbera.callblocker.ui.components.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.welbera.callblocker.ui.theme.AppTheme

@Preview(showBackground = true)
@Composable
fun GetStartedButtonOPreview() {
    AppTheme {
        GetStartedButton(
            text = "Get Started",
            onClick = { /* no-op in preview */ }
        )
    }
}

/**
 * The icon is hidden unless showIcon is true, and the text shows by default. fillMaxSize is
 * chained after the caller's modifier, so the button's size has to be limited through that
 * modifier.
 */
@Composable
fun GetStartedButton(
    modifier: Modifier = Modifier,
    text: String = "",
    showText: Boolean = true,
    icon: ImageVector = Icons.Default.Delete,
    showIcon: Boolean = false,
    onClick: () -> Unit
) {
    // The intervals are in pixels, not dp: 5px drawn, then a 2.5px gap, repeating around the
    // outline.
    val dash = PathEffect.dashPathEffect(
        intervals = floatArrayOf(5f, 2.5f),
        phase = 0f
    )

    Box(
        modifier = modifier
            .drawBehind {
                // This outline is drawn in drawBehind, which comes before clip in the chain, so
                // the clip does not cut it. The 1px stroke is centered on the edge, so half of it
                // lies outside the box.
                drawRoundRect(
                    color = Color(0xFF236488),
                    cornerRadius = CornerRadius(50.dp.toPx()),
                    style = Stroke(
                        width = 1f,
                        join = StrokeJoin.Miter,
                        cap = StrokeCap.Butt,
                        pathEffect = dash
                    )
                )
            }
            .clip(RoundedCornerShape(50.dp))
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(43, 182, 182, 57),
                        Color(16, 93, 209, 46),
                        Color(40, 157, 209, 35),
                        Color(173, 187, 187, 52),
                        Color(74, 122, 195, 46),
                        Color(63, 127, 166, 45),
                    )
                )
            )
            .fillMaxSize()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row (
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (showIcon) {
                // The icon's contentDescription reuses text, so it is announced with the label.
                Icon(imageVector = icon, contentDescription = text, tint = Color(33, 150, 243, 255))
            }
            if(showText) {
                // The explicit fontSize overrides the size from the style: a 22sp titleLarge gives
                // 15.4sp.
                Text(
                    text = text,
                    color = Color.Blue,
                    fontSize = MaterialTheme.typography.titleLarge.fontSize * 0.7,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge
                )
            }
        }
    }
}

/*
 * Paints an item background as three full-size canvases: two horizontal gradient rectangles, then
 * a white panel with rounded bottom corners. Each canvas applies the caller's modifier plus
 * fillMaxSize. They are emitted in order, so in a parent that overlaps its children, later layers
 * draw over earlier ones. The preview renders the shape inside AppTheme.
 */
package com.welbera.callblocker.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.welbera.callblocker.ui.theme.AppTheme

@Preview
@Composable
fun ItemBackgroundShapePreview() {
    AppTheme {
        ItemBackgroundShape()
    }
}

@Composable
fun ItemBackgroundShape(
    modifier: Modifier = Modifier,
) {

    Canvas(
        modifier = modifier.fillMaxSize()
    ) {
        // drawRect with no size fills the whole canvas, and horizontalGradient with no bounds
        // spreads its three stops evenly from the left edge to the right edge.
        drawRect(
            brush =
            Brush.horizontalGradient(
                listOf(
                    Color(43, 182, 182, 27),
                    Color(16, 93, 209, 26),
                    Color(40, 157, 209, 25),
                ),
            ),
        )
    }


    Canvas(
        modifier = modifier.fillMaxSize()
    ) {
        drawRect(
            brush =
            Brush.horizontalGradient(
                listOf(
                    Color(63, 127, 166, 25),
                    Color(234, 237, 240, 62),
                    Color(195, 195, 195, 52),
                ),
            ),
        )
    }


    // Padding comes after fillMaxSize, so the panel is inset 4dp from each side and 8dp from the
    // bottom while its top stays flush.
    Canvas(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 4.dp, end = 4.dp, bottom = 8.dp)
    ) {
        val boxRadius = 10.dp.toPx()
        // Flat top edge, rounded bottom corners
        val path = Path().apply {
            moveTo(0f, 0f)
            lineTo(size.width, 0f)
            lineTo(size.width, size.height - boxRadius)

            // Arc angles run clockwise from the positive x axis, so 0 to 90 degrees turns from the
            // right edge down to the bottom; with a 100x50 px canvas and a 10 px radius the path
            // goes from (100,40) to (90,50).
            arcTo(
                rect = Rect(
                    left = size.width - boxRadius * 2,
                    top = size.height - boxRadius * 2,
                    right = size.width,
                    bottom = size.height,
                ),
                startAngleDegrees = 0f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false,
            )

            lineTo(boxRadius, size.height)
            // This is the same quarter turn mirrored: 90 to 180 degrees carries the outline from
            // (10,50) to (0,40) in that example, before the edge back up to the origin.
            arcTo(
                rect = Rect(
                    left = 0f,
                    top = size.height - boxRadius * 2,
                    right = boxRadius * 2,
                    bottom = size.height,
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false,
            )

            lineTo(0f, 0f)
            close()
        }

        drawPath(path, Color(255, 255, 255, 140), style = Fill)
    }
}

/*
 * Paints a layered backdrop by emitting four canvases in sequence, each filling the available size
 * and all sharing the caller's modifier. The first three are diagonal linear gradients: an opaque
 * pale base, then two translucent tints (alpha 25 to 72 out of 255). The last canvas draws a
 * translucent white rounded panel, 8 dp in from each side, shifted down by factor times its
 * height.
 */
package com.welbera.callblocker.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.welbera.callblocker.ui.theme.AppTheme

@Preview
@Composable
fun BackgroundShapePreview() {
    AppTheme {
        BackgroundShape()
    }
}


/**
 * A factor of 0.1 on a 1000 px tall canvas starts the panel 100 px from the top; 0 starts it flush
 * with the top.
 */
@Composable
fun BackgroundShape(factor: Float = 0.1f, modifier: Modifier = Modifier) {
    Canvas(
        modifier
            .fillMaxSize()) {

        drawRect(
            brush = Brush.linearGradient(
                listOf(
                    Color(247, 252, 252, 255),
                    Color(242, 244, 247, 255),
                    Color(245, 248, 250, 255)
                )
            )
        )
    }

    Canvas(
        modifier
            .fillMaxSize()) {

        drawRect(
            brush = Brush.linearGradient(
                listOf(
                    Color(43, 182, 182, 27),
                    Color(16, 93, 209, 26),
                    Color(40, 157, 209, 25)
                )
            )
        )
    }

    Canvas(
        modifier
            .fillMaxSize()) {

        drawRect(
            brush = Brush.linearGradient(
                listOf(
                    Color(63, 127, 166, 72),
                    Color(234, 237, 240, 62),
                    Color(195, 195, 195, 52)
                )
            )
        )
    }

    Canvas(modifier
        .fillMaxSize()
        .padding(start = 8.dp, end = 8.dp)) {
       // The size is captured before the inset because inset shrinks size, and the panel is drawn
       // at this full size from the shifted origin.
       val canvasSize = size
       // Push the rounded panel down by a fraction of the canvas height
       val factorYDynamic = size.height * factor

       // The inset moves the drawing origin down by factorYDynamic, so the panel begins lower and
       // extends past the bottom by the same amount.
       drawContext.transform.inset(0f, factorYDynamic, 0f, 0.01f)
       drawRoundRect(
           color = Color(255, 255, 255, 110),
           size = canvasSize,
           cornerRadius = CornerRadius(8.dp.toPx())
       )
       // Negative insets undo the earlier inset so the transform is back at its starting state
       // once this draw block ends.
       drawContext.transform.inset(-0.0f, -factorYDynamic, -0.0f, -0.01f)
   }

}

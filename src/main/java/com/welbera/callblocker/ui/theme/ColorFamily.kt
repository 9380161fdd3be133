/*
 * Groups a base color, its container color and the content colors drawn on each.
 */
package com.welbera.callblocker.ui.theme

import androidx.compose.ui.graphics.Color

data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color
)

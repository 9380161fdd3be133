/*
 * Defines the Material 3 shape scale: small components get fully rounded ends, medium components
 * get two opposite rounded corners.
 */
package com.welbera.callblocker.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

private val fullShape = RoundedCornerShape(50.dp)
private val roundedShape = RoundedCornerShape(topEnd = 16.dp, bottomStart = 16.dp)


val Shapes = Shapes(
    small = fullShape,
    medium = roundedShape,
)

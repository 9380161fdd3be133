package com.welbera.callblocker.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's theme: Material 3 with the project's [Shapes].
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(shapes = Shapes, content = content)
}

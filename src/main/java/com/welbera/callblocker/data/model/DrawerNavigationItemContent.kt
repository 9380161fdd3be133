package com.welbera.callblocker.data.model

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Data for one drawer entry: its destination route, icon and label text.
 */
data class DrawerNavigationItemContent(
    val optionsTypes: String,
    val icon: ImageVector,
    val text: String,

    )

/*
 * Enumerates three navigation layouts: bottom bar, side rail and permanent drawer.
 */
package com.welbera.callblocker.ui.utils

enum class CallBlockerNavigationType {
    BOTTOM_NAVIGATION,
    NAVIGATION_RAIL,
    PERMANENT_NAVIGATION_DRAWER
}

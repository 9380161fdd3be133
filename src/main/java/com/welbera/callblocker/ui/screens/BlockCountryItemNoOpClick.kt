/*
 * Click action with an empty body, so any click using it has no effect.
 */
package com.welbera.callblocker.ui.screens

internal object BlockCountryItemNoOpClick : () -> Unit {
    override fun invoke() {
    }
}

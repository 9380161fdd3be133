/*
 * Click action with an empty body, so invoking it has no effect.
 */
package com.welbera.callblocker.ui.screens

internal object AllowCountryItemNoOpClick : () -> Unit {
    override fun invoke() {
    }
}

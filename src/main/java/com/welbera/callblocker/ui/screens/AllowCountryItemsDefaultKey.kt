package com.welbera.callblocker.ui.screens

/**
 * Returns null for every item, so items carry no explicit key.
 */
internal object AllowCountryItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

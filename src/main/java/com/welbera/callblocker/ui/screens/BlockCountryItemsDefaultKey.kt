package com.welbera.callblocker.ui.screens

/**
 * Returns null for every item, so items carry no explicit key.
 */
internal object BlockCountryItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

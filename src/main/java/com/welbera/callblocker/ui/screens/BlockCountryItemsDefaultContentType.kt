package com.welbera.callblocker.ui.screens

/**
 * Returns null for every item, so all items share one content type.
 */
internal object BlockCountryItemsDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

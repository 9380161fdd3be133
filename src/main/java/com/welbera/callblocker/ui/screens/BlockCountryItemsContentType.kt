/*
 * Turns a per-country content-type function into an index-based one; the index must lie within
 * items.
 */
package com.welbera.callblocker.ui.screens

import com.welbera.callblocker.data.model.CountryModel

internal class BlockCountryItemsContentType(
    private val contentType: (CountryModel) -> Any?,
    private val items: List<CountryModel>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}

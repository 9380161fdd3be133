/*
 * Maps an index to a key by applying the key function to items[index]; out-of-range indexes throw.
 */
package com.welbera.callblocker.ui.screens

import com.welbera.callblocker.data.model.CountryModel

internal class BlockCountryItemsKey(
    private val key: (CountryModel) -> Any,
    private val items: List<CountryModel>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}

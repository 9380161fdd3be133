/*
 * Draws the country at the given index as a CountryItem whose taps run an empty action.
 */
package com.welbera.callblocker.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.welbera.callblocker.data.model.CountryModel

internal class BlockCountryItemsContent(
    private val items: List<CountryModel>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val model = items[index]
        CountryItem(
            country =
                CountryModel(model.id, model.countryCode, model.countryName, model.flagUrl, model.selectFor),
            onClick = BlockCountryItemNoOpClick
        )
    }
}

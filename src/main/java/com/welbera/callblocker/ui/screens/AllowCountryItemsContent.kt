package com.welbera.callblocker.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.welbera.callblocker.data.model.CountryModel

internal class AllowCountryItemsContent(
    private val items: List<CountryModel>
) {
    // The row is shown with the default selection state, not the stored one.
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Builds a fresh model from four fields; any stored selection state is dropped, so the
        // default applies.
        val model = items[index]
        CountryItem(
            country =
                CountryModel(model.id, model.countryCode, model.countryName, model.flagUrl),
            onClick = AllowCountryItemNoOpClick
        )
    }
}

/*
 * Looks up the entry at the index, casts it to CheckboxItemData and renders it through
 * CheckboxItemContent with the shared modifier.
 */
package com.welbera.callblocker.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Item content: draws one checkbox row per list entry
class CallBlockerOptionsRightItemsContent(
    private val items: List<Any?>,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke(scope : LazyItemScope, index: Int) {
        // A non-CheckboxItemData entry throws ClassCastException, and an index outside the list
        // throws IndexOutOfBoundsException.
        val item = items[index] as CheckboxItemData
        CheckboxItemContent(
            item,
            modifier
        )
    }
}

package com.welbera.callblocker.ui.screens

// Maps an item index to the item's content type
class CallBlockerOptionsLeftItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // The index arrives boxed; a non-Number argument throws ClassCastException.
        return invoke((index as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        // Indexes past the end of items throw IndexOutOfBoundsException.
        return contentType(items[index])
    }
}

package com.welbera.callblocker.ui.screens

// Maps an item index to the item's content type
class CallBlockerOptionsItems58Default3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The index arrives boxed; a non-Number argument throws ClassCastException.
        return invoke((p1 as Number).toInt())
    }

    fun invoke(i: Int): Any? {
        // Indexes past the end of items throw IndexOutOfBoundsException.
        return contentType(items[i])
    }
}

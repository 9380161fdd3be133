package com.welbera.callblocker.ui.screens

// Maps an item index to the item's key
class CallBlockerOptionsLeftItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        // The index arrives boxed; a non-Number argument throws ClassCastException.
        return invoke((index as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        // An index outside items throws rather than returning null.
        return key(items[index])
    }

}

package com.welbera.callblocker.ui.screens

// Maps an item index to the item's key
class CallBlockerOptionsItems58Default2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The index arrives boxed; a non-Number argument throws ClassCastException.
        return invoke((p1 as Number).toInt())
    }

    fun invoke(i: Int): Any? {
        // An index outside items throws rather than returning null.
        return key(items[i])
    }

}

package com.welbera.callblocker.ui.screens

// Default contentType for the items: always null
object CallBlockerOptionsRightItemsDefaultContentType: (Any?) -> Any? {
    /**
     * Returning null puts every item in the same content type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}

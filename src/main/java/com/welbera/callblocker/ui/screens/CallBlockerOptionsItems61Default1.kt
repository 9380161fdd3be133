package com.welbera.callblocker.ui.screens

// Default contentType for the items: always null
object CallBlockerOptionsItems61Default1: (Any?) -> Any? {
    /**
     * Returning null puts every item in the same content type.
     */
    override fun invoke(p1: Any?): Any? {
        return null
    }
}

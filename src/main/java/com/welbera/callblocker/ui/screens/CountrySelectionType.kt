/*
 * Lists four country selection modes: CURRENT, ALLOW, BLOCK and NONE.
 */
package com.welbera.callblocker.ui.screens

enum class CountrySelectionType {
    CURRENT,
    ALLOW,
    BLOCK,
    NONE
}

/*
 * Holds two table-name string constants, exposed to Java as CallBlockerEnumsKt.
 */
@file:JvmName("CallBlockerEnumsKt")

package com.welbera.callblocker.data.enums

const val DatabaseNameMainScreenModel = "MainScreenModel"
const val DatabaseNameHistoryScreenModel = "HistoryScreenModel"

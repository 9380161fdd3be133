/*
 * Groups fixed table and database name strings as compile-time constants in a companion object.
 */
package com.welbera.callblocker.data

class DatabaseConstants {
    companion object {
        const val CallBlockerDatabaseName="CallBlockerDatabaseName"
        const val MainScreenModelTableName="MainScreenModel"
        const val HistoryScreenModel="HistoryScreenModel"
    }
}

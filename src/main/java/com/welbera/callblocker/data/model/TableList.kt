package com.welbera.callblocker.data.model

/**
 * Table names used in entity and query annotations; each must equal the name
 * CallBlockerDatabase_Impl creates.
 */
class TableList {
    companion object {
        const val COUNTRY_LIST_TABLE_NAME = "InternationalScreenCountryModelTable"
    }
}

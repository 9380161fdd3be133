package com.welbera.callblocker.data.repo

import com.welbera.callblocker.data.model.WhiteListScreenModel
import kotlinx.coroutines.flow.Flow

/**
 * Repository that provides insert, delete, and retrieve of [WhiteListScreenModel] from a given data source.
 */
interface WhiteListScreenRepository {

    /**
     * Retrieve all the [WhiteListScreenModel] from the given data source.
     */
    fun getWhiteListScreenModelStream(): Flow<List<WhiteListScreenModel>>

    /**
     * Insert [WhiteListScreenModel] in the data source
     */
    suspend fun insertWhiteListScreenModel(whiteListScreenModel: WhiteListScreenModel)

    /**
     * Delete [WhiteListScreenModel] from the data source
     */
    suspend fun deleteWhiteListScreenModel(whiteListScreenModel: WhiteListScreenModel)

}

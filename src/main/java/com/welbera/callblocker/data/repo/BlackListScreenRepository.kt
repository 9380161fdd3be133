package com.welbera.callblocker.data.repo

import com.welbera.callblocker.data.model.BlackListScreenModel
import kotlinx.coroutines.flow.Flow

/**
 * Repository that provides insert, delete, and retrieve of [BlackListScreenModel] from a given data source.
 */
interface BlackListScreenRepository {

    /**
     * Retrieve all the [BlackListScreenModel] from the given data source.
     */
    fun getBlackListScreenModelStream(): Flow<List<BlackListScreenModel>>

    /**
     * Insert [BlackListScreenModel] in the data source
     */
    suspend fun insertBlackListScreenModel(blackListScreenModel: BlackListScreenModel)

    /**
     * Delete [BlackListScreenModel] from the data source
     */
    suspend fun deleteBlackListScreenModel(blackListScreenModel: BlackListScreenModel)

}

package com.welbera.callblocker.data.repo

import com.welbera.callblocker.data.model.HistoryListScreenModel
import kotlinx.coroutines.flow.Flow

/**
 * Repository that provides insert, delete, and retrieve of [HistoryListScreenModel] from a given data source.
 */
interface HistoryListScreenRepository {

    /**
     * Retrieve all the [HistoryListScreenModel] from the given data source.
     */
    fun getHistoryListScreenModelStream(): Flow<List<HistoryListScreenModel>>

    /**
     * Insert [HistoryListScreenModel] in the data source
     */
    suspend fun insertHistoryListScreenModel(historyListScreenModel: HistoryListScreenModel)

    /**
     * Delete [HistoryListScreenModel] from the data source
     */
    suspend fun deleteHistoryListScreenModel(historyListScreenModel: HistoryListScreenModel)

}

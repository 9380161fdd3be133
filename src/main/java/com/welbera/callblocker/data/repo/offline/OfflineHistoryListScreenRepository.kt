/*
 * Passes every HistoryListScreenRepository call through to HistoryListModelDao unchanged, so reads
 * arrive as the DAO's Flow and writes suspend on the DAO's own calls.
 */
package com.welbera.callblocker.data.repo.offline

import com.welbera.callblocker.data.dao.HistoryListModelDao
import com.welbera.callblocker.data.model.HistoryListScreenModel
import com.welbera.callblocker.data.repo.HistoryListScreenRepository
import kotlinx.coroutines.flow.Flow

/**
 * Offline implementation of [HistoryListScreenRepository] that uses [HistoryListModelDao] as its persistent storage.
 */
class OfflineHistoryListScreenRepository(
    private val historyListModelDao: HistoryListModelDao
) : HistoryListScreenRepository {

    /**
     * No filtering or sorting here: list order and contents are exactly those the DAO query emits.
     */
    override fun getHistoryListScreenModelStream(): Flow<List<HistoryListScreenModel>> =
        historyListModelDao.getHistoryListScreenModelStream()

    override suspend fun insertHistoryListScreenModel(historyListScreenModel: HistoryListScreenModel) =
        historyListModelDao.insertHistoryListScreenModel(historyListScreenModel)

    /**
     * Deletes with the full model object; which stored row goes is up to the DAO.
     */
    override suspend fun deleteHistoryListScreenModel(historyListScreenModel: HistoryListScreenModel) =
        historyListModelDao.deleteHistoryListScreenModel(historyListScreenModel)

}

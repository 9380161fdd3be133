/*
 * Forwards each BlackListScreenRepository call straight to BlackListModelDao with no caching,
 * mapping or checks, so the DAO alone decides query and conflict behavior.
 */
package com.welbera.callblocker.data.repo.offline

import com.welbera.callblocker.data.dao.BlackListModelDao
import com.welbera.callblocker.data.model.BlackListScreenModel
import com.welbera.callblocker.data.repo.BlackListScreenRepository
import kotlinx.coroutines.flow.Flow

/**
 * Offline implementation of [BlackListScreenRepository] that uses [BlackListModelDao] as its persistent storage.
 */
class OfflineBlackListScreenRepository(
    private val blackListModelDao: BlackListModelDao
) : BlackListScreenRepository {

    /**
     * Returns the DAO's Flow as is; collectors see exactly what the DAO emits.
     */
    override fun getBlackListScreenModelStream(): Flow<List<BlackListScreenModel>> =
        blackListModelDao.getBlackListScreenModelStream()

    override suspend fun insertBlackListScreenModel(blackListScreenModel: BlackListScreenModel) =
        blackListModelDao.insertBlackListScreenModel(blackListScreenModel)

    /**
     * Delete is handed the whole model, not a key, leaving row matching to the DAO.
     */
    override suspend fun deleteBlackListScreenModel(blackListScreenModel: BlackListScreenModel) =
        blackListModelDao.deleteBlackListScreenModel(blackListScreenModel)

}

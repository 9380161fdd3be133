/*
 * Delegates every UnknownScreenRepository call to UnknownModelDao without added logic, exposing
 * the DAO's Flow for reads and its suspend functions for writes.
 */
package com.welbera.callblocker.data.repo.offline

import com.welbera.callblocker.data.dao.UnknownModelDao
import com.welbera.callblocker.data.model.UnknownScreenModel
import com.welbera.callblocker.data.repo.UnknownScreenRepository
import kotlinx.coroutines.flow.Flow

/**
 * Offline implementation of [UnknownScreenRepository] that uses [UnknownModelDao] as its persistent storage.
 */
class OfflineUnknownScreenRepository(
    private val unknownModelDao: UnknownModelDao
) : UnknownScreenRepository {

    /**
     * The stream passes through as is.
     */
    override fun getUnKnownScreenModelStream(): Flow<List<UnknownScreenModel>> =
        unknownModelDao.getUnKnownScreenModelStream()

    /**
     * The whole list goes to the DAO in one call rather than looping over insertUnKnownScreenModel
     * here, so batching and conflict handling are the DAO's.
     */
    override suspend fun insertAllUnKnownScreenModel(unknownScreenModelList: List<UnknownScreenModel>) =
        unknownModelDao.insertAllUnKnownScreenModel(unknownScreenModelList)

    override suspend fun insertUnKnownScreenModel(unknownScreenModel: UnknownScreenModel) =
        unknownModelDao.insertUnKnownScreenModel(unknownScreenModel)

    override suspend fun deleteUnKnownScreenModel(unknownScreenModel: UnknownScreenModel) =
        unknownModelDao.deleteUnKnownScreenModel(unknownScreenModel)

}

/*
 * Passes each whitelist repository call unchanged to the injected DAO, so the stream, insert and
 * delete behave as the DAO defines them.
 */
package com.welbera.callblocker.data.repo.offline

import com.welbera.callblocker.data.dao.WhiteListModelDao
import com.welbera.callblocker.data.model.WhiteListScreenModel
import com.welbera.callblocker.data.repo.WhiteListScreenRepository
import kotlinx.coroutines.flow.Flow

class OfflineWhiteListScreenRepository(private val whiteListModelDao: WhiteListModelDao) :
    WhiteListScreenRepository {

    /**
     * The Flow comes straight from the DAO, so collectors see its updates after each insert or
     * delete.
     */
    override fun getWhiteListScreenModelStream(): Flow<List<WhiteListScreenModel>> =
        whiteListModelDao.getWhiteListScreenModelStream()

    override suspend fun insertWhiteListScreenModel(whiteListScreenModel: WhiteListScreenModel) =
        whiteListModelDao.insertWhiteListScreenModel(whiteListScreenModel)

    override suspend fun deleteWhiteListScreenModel(whiteListScreenModel: WhiteListScreenModel) =
        whiteListModelDao.deleteWhiteListScreenModel(whiteListScreenModel)

}

/*
 * Backs MainScreenRepository with MainModelDao: five of the six methods forward directly to the
 * DAO, while insertOrUpdate reads the stored row count first and then picks update or insert.
 */
package com.welbera.callblocker.data.repo.offline

import com.welbera.callblocker.data.dao.MainModelDao
import com.welbera.callblocker.data.model.MainScreenModel
import com.welbera.callblocker.data.repo.MainScreenRepository
import kotlinx.coroutines.flow.Flow

/**
 * Offline implementation of [MainScreenRepository] that uses [MainModelDao] as its persistent storage.
 */
class OfflineMainScreenRepository(
    private val mainModelDao: MainModelDao
) : MainScreenRepository {

    override fun getAllMainScreenModelsStream(): Flow<List<MainScreenModel>> =
        mainModelDao.getAllMainScreenModels()

    override fun getMainScreenModelStream(id: Int): Flow<MainScreenModel?> =
        mainModelDao.getMainScreenModel(id)

    override suspend fun insertMainScreenModel(mainScreenModel: MainScreenModel) =
        mainModelDao.insertMainScreenModel(mainScreenModel)

    override suspend fun deleteMainScreenModel(mainScreenModel: MainScreenModel) =
        mainModelDao.deleteMainScreenModel(mainScreenModel)

    override suspend fun updateMainScreenModel(mainScreenModel: MainScreenModel) =
        mainModelDao.updateMainScreenModel(mainScreenModel)

    /**
     * Worked cases: a count of 1 calls update on that stored data; a count of 0 or 2 calls insert.
     * The count comes from a separate DAO call made before the write, so the choice reflects the
     * table at that moment.
     */
    override suspend fun insertOrUpdate(mainScreenModel: MainScreenModel) {
        when(mainModelDao.getItemCount()){
            1-> mainModelDao.updateMainScreenModel(mainScreenModel)
            else-> mainModelDao.insertMainScreenModel(mainScreenModel) // if it is zero or other than zero and 1
        }
    }
}

/*
 * Passes timer item inserts and id lookups straight to TimerModelDao.
 */
package com.welbera.callblocker.data.repo.offline

import com.welbera.callblocker.data.dao.TimerModelDao
import com.welbera.callblocker.data.model.TimerScreenModel
import com.welbera.callblocker.data.repo.TimerScreenRepository
import kotlinx.coroutines.flow.Flow

/**
 * Holds only the DAO; no state is kept between calls.
 */
class OfflineTimerScreenRepository(private val dao: TimerModelDao) : TimerScreenRepository {
    override suspend fun insert(item: TimerScreenModel)  = dao.insert(item)

    override fun getItem(id: Int): Flow<TimerScreenModel?>  = dao.getItem(id)
}

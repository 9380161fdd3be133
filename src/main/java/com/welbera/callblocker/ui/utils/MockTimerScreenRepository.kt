/*
 * Implements the timer repository by forwarding insert and lookup to the in-memory timer DAO, so
 * reads observe the latest inserted model.
 */
package com.welbera.callblocker.ui.utils

import com.welbera.callblocker.data.model.TimerScreenModel
import com.welbera.callblocker.data.repo.TimerScreenRepository
import kotlinx.coroutines.flow.Flow

class MockTimerScreenRepository(private val dao: MockTimerScreenDao) : TimerScreenRepository {
    override suspend fun insert(item: TimerScreenModel) {
        dao.insert(item)
    }

    override fun getItem(id: Int): Flow<TimerScreenModel> {
        return dao.getItem(id)
    }
}

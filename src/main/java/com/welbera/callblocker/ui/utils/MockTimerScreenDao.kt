/*
 * Holds one timer model in a public state flow; insert replaces it and getItem returns that same
 * flow whatever id is asked.
 */
package com.welbera.callblocker.ui.utils

import com.welbera.callblocker.data.dao.TimerModelDao
import com.welbera.callblocker.data.model.TimerScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class MockTimerScreenDao : TimerModelDao {

    val timerScreenModelFlow = MutableStateFlow(TimerScreenModel())

    override suspend fun insert(item: TimerScreenModel) {
        timerScreenModelFlow.value = item
    }

    override fun getItem(id: Int): Flow<TimerScreenModel> {
        return timerScreenModelFlow
    }
}

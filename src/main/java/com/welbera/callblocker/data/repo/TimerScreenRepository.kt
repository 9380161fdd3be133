/*
 * Stores and streams TimerScreenModel items, looking one up by integer id.
 */
package com.welbera.callblocker.data.repo

import com.welbera.callblocker.data.model.TimerScreenModel
import kotlinx.coroutines.flow.Flow

interface TimerScreenRepository {
    suspend fun insert(item: TimerScreenModel)


    fun getItem(id: Int): Flow<TimerScreenModel?>


}

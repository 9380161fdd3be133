/*
 * Keeps blacklist entries in memory in a state flow that starts with one default model, so
 * collectors get a value at once and see each change.
 */
package com.welbera.callblocker.ui.utils

import com.welbera.callblocker.data.dao.BlackListModelDao
import com.welbera.callblocker.data.model.BlackListScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class MockBlackListScreenModelDao : BlackListModelDao {

    private val blackListScreenModelFlow = MutableStateFlow(listOf(BlackListScreenModel()))

    override fun getBlackListScreenModelStream(): Flow<List<BlackListScreenModel>> {
        return blackListScreenModelFlow
    }

    override suspend fun insertBlackListScreenModel(blackListScreenModel: BlackListScreenModel) {
        // Replaces rather than appends, so the list never holds more than one entry.
        blackListScreenModelFlow.value = listOf(blackListScreenModel)
    }

    override suspend fun deleteBlackListScreenModel(blackListScreenModel: BlackListScreenModel) {
        // Clears the whole list whichever model is passed.
        blackListScreenModelFlow.value = emptyList()
    }
}

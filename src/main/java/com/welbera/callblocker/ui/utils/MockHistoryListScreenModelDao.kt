/*
 * Keeps history entries in memory in a state flow that starts with one default model, so
 * collectors get a value at once and see every later change.
 */
package com.welbera.callblocker.ui.utils

import com.welbera.callblocker.data.dao.HistoryListModelDao
import com.welbera.callblocker.data.model.HistoryListScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class MockHistoryListScreenModelDao : HistoryListModelDao {

    private val historyListScreenModelFlow = MutableStateFlow(listOf(HistoryListScreenModel()))

    override fun getHistoryListScreenModelStream(): Flow<List<HistoryListScreenModel>> {
        return historyListScreenModelFlow
    }

    override suspend fun insertHistoryListScreenModel(historyListScreenModel: HistoryListScreenModel) {
        // Replaces rather than appends, so the list never holds more than one entry.
        historyListScreenModelFlow.value = listOf(historyListScreenModel)
    }

    override suspend fun deleteHistoryListScreenModel(historyListScreenModel: HistoryListScreenModel) {
        // Empties the whole list whichever model is passed.
        historyListScreenModelFlow.value = emptyList()
    }
}

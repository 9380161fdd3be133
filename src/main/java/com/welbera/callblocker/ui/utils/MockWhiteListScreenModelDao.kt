/*
 * Keeps whitelist models in memory as a state flow seeded with one default model. Writes replace
 * the whole list, so the stream never holds more than one entry.
 */
package com.welbera.callblocker.ui.utils

import com.welbera.callblocker.data.dao.WhiteListModelDao
import com.welbera.callblocker.data.model.WhiteListScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class MockWhiteListScreenModelDao : WhiteListModelDao {
    private val whiteListScreenModelFlow: MutableStateFlow<List<WhiteListScreenModel>> =
        MutableStateFlow(
            listOf(
                WhiteListScreenModel()
            )
        )

    override fun getWhiteListScreenModelStream(): Flow<List<WhiteListScreenModel>> =
        whiteListScreenModelFlow

    /**
     * Replaces the list with just this model.
     */
    override suspend fun insertWhiteListScreenModel(whiteListScreenModel: WhiteListScreenModel) {
        whiteListScreenModelFlow.value = listOf(whiteListScreenModel)
    }

    /**
     * Empties the list whatever model is passed.
     */
    override suspend fun deleteWhiteListScreenModel(whiteListScreenModel: WhiteListScreenModel) {
        whiteListScreenModelFlow.value = listOf()
    }

}

/*
 * Keeps unknown-number models in memory as one state flow that starts with a single default model.
 * Every write replaces the whole list, and collectors of the stream see each new list.
 */
package com.welbera.callblocker.ui.utils

import com.welbera.callblocker.data.dao.UnknownModelDao
import com.welbera.callblocker.data.model.UnknownScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class MockUnknownScreenModelDao : UnknownModelDao {
    private val unknownScreenModelFlow: MutableStateFlow<List<UnknownScreenModel>> =
        MutableStateFlow(
            listOf(
                UnknownScreenModel()
            )
        )

    override fun getUnKnownScreenModelStream(): Flow<List<UnknownScreenModel>> =
        unknownScreenModelFlow

    /**
     * The given list becomes the stream's value as is, even when empty.
     */
    override suspend fun insertAllUnKnownScreenModel(unknownScreenModelList: List<UnknownScreenModel>) {
        unknownScreenModelFlow.value = unknownScreenModelList
    }

    /**
     * Inserting keeps only this model and drops all earlier entries.
     */
    override suspend fun insertUnKnownScreenModel(unknownScreenModel: UnknownScreenModel) {
        unknownScreenModelFlow.value = listOf(unknownScreenModel)
    }

    /**
     * The argument is ignored; any delete empties the list.
     */
    override suspend fun deleteUnKnownScreenModel(unknownScreenModel: UnknownScreenModel) {
        unknownScreenModelFlow.value = listOf()
    }
}

/*
 * Keeps main screen models in memory as a state flow holding at most one item, starting with a
 * default model; each write replaces or clears the list.
 */
package com.welbera.callblocker.ui.utils

import com.welbera.callblocker.data.dao.MainModelDao
import com.welbera.callblocker.data.model.MainScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class MockMainModelDao : MainModelDao {

    private val mainScreenModelFlow = MutableStateFlow(listOf(MainScreenModel()))

    override fun getAllMainScreenModels(): Flow<List<MainScreenModel>> {
        return mainScreenModelFlow
    }

    override fun getMainScreenModel(id: Int): Flow<MainScreenModel> {
        // Emits the first list element whatever the id; once a delete empties the list, first()
        // throws inside the flow.
        return mainScreenModelFlow.map { it.first() }
    }

    override suspend fun insertMainScreenModel(mainScreenModel: MainScreenModel) {
        mainScreenModelFlow.value = listOf(mainScreenModel)
    }

    override suspend fun updateMainScreenModel(mainScreenModel: MainScreenModel) {
        // Same as insert: the list becomes just this model.
        mainScreenModelFlow.value = listOf(mainScreenModel)
    }

    override suspend fun deleteMainScreenModel(mainScreenModel: MainScreenModel) {
        mainScreenModelFlow.value = emptyList()
    }

    override suspend fun getItemCount(): Int {
        // Reads the current snapshot: 1 after insert or update, 0 after delete.
        return mainScreenModelFlow.value.size
    }
}

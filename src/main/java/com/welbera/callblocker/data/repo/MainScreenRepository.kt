package com.welbera.callblocker.data.repo

import com.welbera.callblocker.data.model.MainScreenModel
import kotlinx.coroutines.flow.Flow

/**
 * Repository that provides insert, update, delete, and retrieve of [MainScreenModel] from a given data source.
 */
interface MainScreenRepository {

    /**
     * Returns all the [MainScreenModel] from the given data source.
     */
    fun getAllMainScreenModelsStream(): Flow<List<MainScreenModel>>

    /**
     * Returns the [MainScreenModel] from the data source that has the given id.
     */
    fun getMainScreenModelStream(id: Int): Flow<MainScreenModel?>

    /**
     * Inserts [MainScreenModel] in the data source
     */
    suspend fun insertMainScreenModel(mainScreenModel: MainScreenModel)

    /**
     * Updates [MainScreenModel] if exactly one is stored, otherwise inserts it in the data source
     */
    suspend fun insertOrUpdate(mainScreenModel: MainScreenModel)

    /**
     * Delete [MainScreenModel] from the data source
     */
    suspend fun deleteMainScreenModel(mainScreenModel: MainScreenModel)

    /**
     * Update [MainScreenModel] in the data source
     */
    suspend fun updateMainScreenModel(mainScreenModel: MainScreenModel)

}

package com.welbera.callblocker.data.repo

import com.welbera.callblocker.data.model.UnknownScreenModel
import kotlinx.coroutines.flow.Flow

/**
 * Repository that provides insert, delete, and retrieve of [UnknownScreenModel] from a given data source.
 */
interface UnknownScreenRepository {

    /**
     * Retrieve all the [UnknownScreenModel] from the given data source.
     */
    fun getUnKnownScreenModelStream(): Flow<List<UnknownScreenModel>>

    /**
     * Insert all [UnknownScreenModel] in the data source
     */
    suspend fun insertAllUnKnownScreenModel(unknownScreenModelList: List<UnknownScreenModel>)

    /**
     * Insert [UnknownScreenModel] in the data source
     */
    suspend fun insertUnKnownScreenModel(unknownScreenModel: UnknownScreenModel)

    /**
     * Delete [UnknownScreenModel] from the data source
     */
    suspend fun deleteUnKnownScreenModel(unknownScreenModel: UnknownScreenModel)

}

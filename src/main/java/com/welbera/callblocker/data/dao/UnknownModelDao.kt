/*
 * Room data access for UnknownScreenModel rows, written singly or in bulk and read as a Flow
 * sorted by phoneNumber that re-emits after each change.
 */
package com.welbera.callblocker.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welbera.callblocker.data.model.UnknownScreenModel
import kotlinx.coroutines.flow.Flow

@Dao
interface UnknownModelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUnKnownScreenModel(unknownScreenModel: UnknownScreenModel)

    /**
     * Each element whose key already exists replaces that row, and Room runs the whole list in one
     * transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllUnKnownScreenModel(unknownScreenModelList: List<UnknownScreenModel>)

    @Delete
    suspend fun deleteUnKnownScreenModel(unknownScreenModel: UnknownScreenModel)

    @Query("SELECT * FROM UnknownScreenModel ORDER BY phoneNumber ASC")
    fun getUnKnownScreenModelStream(): Flow<List<UnknownScreenModel>>
}

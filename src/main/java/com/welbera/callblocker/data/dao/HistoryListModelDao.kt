/*
 * Room data access for call-history entries: suspend insert and delete, and a Flow that re-emits
 * the full list, sorted by number, after each table change.
 */
package com.welbera.callblocker.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welbera.callblocker.data.model.HistoryListScreenModel
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryListModelDao {
    /**
     * An entry whose primary key already exists is replaced, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistoryListScreenModel(historyListScreenModel: HistoryListScreenModel)


    @Delete
    suspend fun deleteHistoryListScreenModel(historyListScreenModel: HistoryListScreenModel)

    @Query("SELECT * FROM HistoryListScreenModel ORDER BY number ASC")
    fun getHistoryListScreenModelStream(): Flow<List<HistoryListScreenModel>>
}

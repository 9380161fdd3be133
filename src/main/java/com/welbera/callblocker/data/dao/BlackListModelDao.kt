/*
 * Room data access for black-listed numbers: suspend writes, plus a query Room re-runs on every
 * table change to emit the list sorted by blackListNumber.
 */
package com.welbera.callblocker.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welbera.callblocker.data.model.BlackListScreenModel
import kotlinx.coroutines.flow.Flow

@Dao
interface BlackListModelDao {
    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBlackListScreenModel(blackListScreenModel: BlackListScreenModel)


    @Delete
    suspend fun deleteBlackListScreenModel(blackListScreenModel: BlackListScreenModel)

    @Query("SELECT * FROM BlackListScreenModel ORDER BY blackListNumber ASC")
    fun getBlackListScreenModelStream(): Flow<List<BlackListScreenModel>>
}

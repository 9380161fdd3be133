/*
 * Room data access for white-listed numbers: suspend insert and delete, and a Flow of all rows
 * sorted by phoneNumber that Room re-emits after each write.
 */
package com.welbera.callblocker.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welbera.callblocker.data.model.WhiteListScreenModel
import kotlinx.coroutines.flow.Flow

@Dao
interface WhiteListModelDao {
    /**
     * A row with a matching primary key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWhiteListScreenModel(whiteListScreenModel: WhiteListScreenModel)


    @Delete
    suspend fun deleteWhiteListScreenModel(whiteListScreenModel: WhiteListScreenModel)

    @Query("SELECT * FROM WhiteListScreenModel ORDER BY phoneNumber ASC")
    fun getWhiteListScreenModelStream(): Flow<List<WhiteListScreenModel>>
}

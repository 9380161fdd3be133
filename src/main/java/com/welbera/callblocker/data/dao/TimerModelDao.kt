/*
 * Room data access for timer settings, stored in TimerScreenModelTable and read back by id as a
 * stream.
 */
package com.welbera.callblocker.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welbera.callblocker.data.model.TimerScreenModel
import kotlinx.coroutines.flow.Flow

@Dao
interface TimerModelDao  {
    /**
     * Saving again with the same id replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: TimerScreenModel)

    /**
     * Emits null until a row with this id exists.
     */
    @Query("SELECT * from TimerScreenModelTable WHERE id = :id")
    fun getItem(id: Int): Flow<TimerScreenModel?>
}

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
     * REPLACE lets repeated saves of the same id overwrite the single stored timer.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: TimerScreenModel)

    /**
     * The declared type is non-null, so a missing row cannot be represented as null here.
     */
    @Query("SELECT * from TimerScreenModel WHERE id = :id")
    fun getItem(id: Int): Flow<TimerScreenModel>
}

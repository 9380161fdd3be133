/*
 * Room data access for MainScreenModel rows: suspend insert, update and delete, a live list
 * ordered by id, a one-shot row count, and a per-id stream.
 */
package com.welbera.callblocker.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.welbera.callblocker.data.model.MainScreenModel
import kotlinx.coroutines.flow.Flow

@Dao
interface MainModelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMainScreenModel(mainScreenModel: MainScreenModel)

    /**
     * Matches by primary key and changes nothing if no row has it.
     */
    @Update
    suspend fun updateMainScreenModel(mainScreenModel: MainScreenModel)

    @Delete
    suspend fun deleteMainScreenModel(mainScreenModel: MainScreenModel)

    @Query("SELECT * FROM MainScreenModel ORDER BY id ASC")
    fun getAllMainScreenModels(): Flow<List<MainScreenModel>>



    /**
     * Runs once rather than observing, so it gives only the count at call time.
     */
    @Query("SELECT COUNT(*) FROM MainScreenModel")
    suspend fun getItemCount(): Int

    /**
     * Emits null while no row has this id, and emits again when the table changes.
     */
    @Query("SELECT * FROM MainScreenModel WHERE id = :id")
    fun getMainScreenModel(id: Int): Flow<MainScreenModel?>
}

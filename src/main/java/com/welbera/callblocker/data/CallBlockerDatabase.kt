/*
 * Defines the Room database that holds seven entity tables and hands out one DAO per table. Access
 * goes through getDatabase in the companion, which builds a single instance per process and
 * returns it on every later call. Fields of type CountryModel are converted to and from text
 * through Converters.
 */
package com.welbera.callblocker.data

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.welbera.callblocker.data.dao.BlackListModelDao
import com.welbera.callblocker.data.dao.HistoryListModelDao
import com.welbera.callblocker.data.dao.MainModelDao
import com.welbera.callblocker.data.dao.TimerModelDao
import com.welbera.callblocker.data.dao.UnknownModelDao
import com.welbera.callblocker.data.dao.WhiteListModelDao
import com.welbera.callblocker.data.model.BlackListScreenModel
import com.welbera.callblocker.data.model.CountryModel
import com.welbera.callblocker.data.model.HistoryListScreenModel
import com.welbera.callblocker.data.model.InternationalScreenDao
import com.welbera.callblocker.data.model.MainScreenModel
import com.welbera.callblocker.data.model.TimerScreenModel
import com.welbera.callblocker.data.model.UnknownScreenModel
import com.welbera.callblocker.data.model.WhiteListScreenModel

/**
 * Each listed entity becomes a table; with exportSchema = false, Room writes no schema file when
 * compiling.
 */
@Database(entities = [MainScreenModel::class,CountryModel::class,TimerScreenModel::class,UnknownScreenModel::class,WhiteListScreenModel::class,BlackListScreenModel::class,
HistoryListScreenModel::class], version = 3, exportSchema = false)
@TypeConverters(Converters::class)
 abstract class CallBlockerDatabase : RoomDatabase() {

    /**
     * Room generates each DAO implementation, bound to this database instance.
     */
    abstract fun mainModelDao(): MainModelDao
    abstract fun internationalScreenModelDao():InternationalScreenDao
    abstract fun timerScreenModelDao():TimerModelDao
    abstract fun unknownModelDao():UnknownModelDao
    abstract fun whiteListModelDao():WhiteListModelDao
    abstract fun blackListModelDao():BlackListModelDao
    abstract fun historyListModelDao():HistoryListModelDao

    companion object {
        @Volatile
        private var Instance: CallBlockerDatabase? = null

        fun getDatabase(context: Context): CallBlockerDatabase {
            // Double-checked lookup: the volatile read skips locking once built, and the
            // synchronized block checks again, then builds the instance and stores it before the
            // lock is released.
            return Instance ?: synchronized(this) {
                Instance ?: Room.databaseBuilder(context, CallBlockerDatabase::class.java, "callBlockerDatabaseName")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { Instance = it }
            }
        }
    }



}

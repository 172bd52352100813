/*
 * Defines the Room database over four entity tables and hands out one shared instance per process
 * through getDatabase. Callers reach each table only through the DAOs it exposes.
 */
package com.app.lib_common.database

import ai.app.lib_common.R
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.app.lib_common.database.dao.DailyLimitDao
import com.app.lib_common.database.dao.HistoryDetailDao
import com.app.lib_common.database.dao.PlanDetailDao
import com.app.lib_common.database.dao.UserDetailDao
import com.app.lib_common.database.model.DailyLimit
import com.app.lib_common.database.model.HistoryDetails
import com.app.lib_common.database.model.PlanDetail
import com.app.lib_common.database.model.UserDetail

/**
 * Raising the version without a migration drops and rebuilds every table, because the builder uses
 * destructive fallback.
 */
@Database(
    entities = [HistoryDetails::class, DailyLimit::class, UserDetail::class, PlanDetail::class],
    version = 12
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun historyDetailDao(): HistoryDetailDao

    abstract fun dailyLimitDao(): DailyLimitDao

    abstract fun userDetailDao(): UserDetailDao

    abstract fun planDetailDao(): PlanDetailDao

    companion object {
        /**
         * Volatile makes a write to INSTANCE on one thread visible to readers on other threads.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // The application context keeps the singleton from holding an Activity, and the
                // file name comes from the app_name string. Multi-instance invalidation lets
                // observers in other processes that open the same file see changes.
                val instance = Room
                    .databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        context.getString(R.string.app_name)
                    )
                    .fallbackToDestructiveMigration()
                    .enableMultiInstanceInvalidation()
                    .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}

/*
 * Room data access for the daily quota table, keyed by order_id; Room generates the implementation
 * and runs these suspend queries off the main thread.
 */
package com.app.lib_common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.app.lib_common.database.model.DailyLimit

@Dao
interface DailyLimitDao {

    @Insert
    suspend fun insertDailyLimit(dailyLimit: DailyLimit)

    /**
     * Several rows may share an order_id; only the one with the highest id comes back, or null if
     * there is none.
     */
    @Query("SELECT * FROM daily_limit_detail WHERE order_id = :id ORDER BY id DESC LIMIT 1")
    suspend fun getDailyLimitByID(id: String): DailyLimit?

    @Query(
        "UPDATE daily_limit_detail SET daily_count_limit = :dailyCountLimit, daily_used_count = :dailyUsedCount, " +
            "daily_available_count = :dailyAvailableCount, is_daily_limit_used = :isDailyLimitUsed, " +
            "updated_date = :updatedDate, updated_time = :updatedTime WHERE order_id = :id"
    )
    /**
     * Changes every row with that order_id, not just the newest; columns not named in the query
     * keep their values.
     */
    suspend fun updateDailyLimit(
        dailyCountLimit: Long,
        dailyUsedCount: Long,
        dailyAvailableCount: Long,
        isDailyLimitUsed: Boolean,
        updatedDate: String,
        updatedTime: String,
        id: String
    )
}

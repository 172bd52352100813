/*
 * Room entity for the daily_limit_detail table. Each row ties a daily count limit, its used and
 * available counts and a used flag to an order id, with creation and update dates and times stored
 * as text.
 */
package com.app.lib_common.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "daily_limit_detail")
data class DailyLimit(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "order_id") val orderId: String,
    @ColumnInfo(name = "daily_count_limit") val dailyCountLimit: Long,
    @ColumnInfo(name = "daily_used_count") val dailyUsedCount: Long,
    @ColumnInfo(name = "daily_available_count") val dailyAvailableCount: Long,
    @ColumnInfo(name = "is_daily_limit_used") val isDailyLimitUsed: Boolean,
    @ColumnInfo(name = "created_date") val createdDate: String,
    @ColumnInfo(name = "created_time") val createdTime: String,
    @ColumnInfo(name = "updated_date") val updatedDate: String,
    @ColumnInfo(name = "updated_time") val updatedTime: String
)

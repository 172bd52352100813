/*
 * Defines the Room table plan_details: each instance is one row, every property is stored under
 * the snake_case column its annotation names, and the id key is generated by Room on insert.
 */
package com.app.lib_common.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The day counts are kept as text, so any numeric check must parse them first;
 * user_detail_record_id is plain text with no declared foreign key to user_details.
 */
@Entity(tableName = "plan_details")
data class PlanDetail(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "order_id") val orderId: String,
    @ColumnInfo(name = "purchase_token") val purchaseToken: String,
    @ColumnInfo(name = "user_detail_record_id") val userDetailRecordId: String,
    @ColumnInfo(name = "product_id") val productId: String,
    @ColumnInfo(name = "product_type") val productType: String,
    @ColumnInfo(name = "current_plan_type") val currentPlanType: String,
    @ColumnInfo(name = "free_trial_day_count") val freeTrialDayCount: String,
    @ColumnInfo(name = "available_free_trial_day_count") val availableFreeTrialDayCount: String,
    @ColumnInfo(name = "is_plan_expired") val isPlanExpired: Boolean,
    @ColumnInfo(name = "is_plan_renewed") val isPlanRenewed: Boolean,
)

package com.app.lib_common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.app.lib_common.database.model.PlanDetail

@Dao
interface PlanDetailDao {

    @Insert
    suspend fun addPlanDetails(planDetail: PlanDetail)

    /**
     * Newest plan stored for the device; plan rows keep no app version, so it is matched on the
     * device's user row.
     */
    @Query(
        "SELECT plan_details.* FROM plan_details INNER JOIN user_details ON user_details.device_id = " +
            "plan_details.user_detail_record_id WHERE plan_details.user_detail_record_id = :deviceId " +
            "AND user_details.app_version = :appVersion ORDER BY plan_details.id DESC LIMIT 1"
    )
    suspend fun getLatestPlan(deviceId: String, appVersion: String): PlanDetail
}

/*
 * Holds one app's list of PlanDetail entries, plus a daily count and a maximum length.
 */
package com.app.lib_common.model.remoteConfig

data class AppWiseData(
    val plan_details: List<PlanDetail>,
    val free_user_daily_count: Long,
    val max_length:Int
)

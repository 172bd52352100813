/*
 * Describes one plan: its id, two counts, an order number and three boolean flags.
 */
package com.app.lib_common.model.remoteConfig

data class PlanDetail(
    val plan_id: String,
    val plan_count:Long,
    val plan_order:Int,
    val daily_count:Long,
    val is_default_selected:Boolean,
    val is_most_popular:Boolean,
    val is_offer_available:Boolean
)

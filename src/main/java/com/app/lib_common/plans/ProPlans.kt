package com.app.lib_common.plans

import com.android.billingclient.api.ProductDetails

/**
 * Play products fetched at start or re-synced on the paywall, shared by every screen.
 */
object ProPlans {
    @set:JvmName("assignPlanDetails")
    var planDetails: MutableList<ProductDetails> = mutableListOf()

    fun setPlanDetails(planDetails: List<ProductDetails>) {
        this.planDetails = planDetails.toMutableList()
    }
}

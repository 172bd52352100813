/*
 * Reads and writes plan records in the app database on the caller's lifecycle scope. getLatestPlan
 * builds its lookup keys from the user JSON cached in SharedPref and runs the DAO query in a
 * coroutine. When that job completes, it hands the result to PlanDetailCallBacks. insertNewPlan
 * writes a new record and sends any failure to analytics rather than to the caller.
 */
package com.app.lib_common.database.service

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.database.AppDatabase
import com.app.lib_common.database.model.PlanDetail
import com.app.lib_common.database.model.UserDetail
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class PlanDetailService(
    private val activity: Activity,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val planDetailCallBacks: PlanDetailCallBacks
) {
    internal val database: AppDatabase = AppDatabase.getDatabase(activity)
    private val sharedPref = SharedPref(activity)

    fun getLatestPlan() {
        // The query keys come from the cached user JSON; with no user cached there is nothing to
        // query, and the callback gets the placeholder below.
        val userDetail = Gson().fromJson(sharedPref.userDetails(), UserDetail::class.java) as UserDetail?

        val plan = Ref.ObjectRef<PlanDetail>()
        // This placeholder has id 0, empty strings and both flags false. It stays in place when no
        // user is cached, or when the job is cancelled before the query assigns a result.
        plan.element = PlanDetail(0, "", "", "", "", "", "", "", "", false, false)

        val job = lifecycleCoroutineScope.launch {
            val planDetailDao = database.planDetailDao();
            if (userDetail != null) plan.element = planDetailDao.getLatestPlan(userDetail.deviceId, userDetail.appVersion)
        }

        // invokeOnCompletion also fires on cancellation or failure, so the callback always gets
        // whatever plan.element holds at that moment. The handler runs on the thread that
        // completed the job.
        job.invokeOnCompletion {
            planDetailCallBacks.onPlanFetchSuccess(plan.element)
        }

    }

    fun insertNewPlan(
        orderID: String,
        purchaseToken: String,
        userDeviceID: String,
        productID: String,
        productType: String,
        currentPlanType: String,
        isPlanExpired: Boolean,
        isPlanRenewed: Boolean
    ) {
        // The id is passed as 0, and the two fields after currentPlanType are fixed at "0". Every
        // other value comes from the arguments in order.
        val planDetail = PlanDetail(
            0, orderID, purchaseToken,
            userDeviceID, productID, productType,
            currentPlanType, "0", "0",
            isPlanExpired, isPlanRenewed
        )

        lifecycleCoroutineScope.launch {
            try {
                val planDetailDao = database.planDetailDao()
                planDetailDao.addPlanDetails(planDetail)
            } catch (e: Exception) {
                // The exception is logged and then swallowed, so nothing reaches the caller when
                // an insert fails.
                AnalyticsHelper.getInstance().logEvent("event_app_db_error_plan_insert", null)
            }
        }
    }

    /**
     * The caller implements this to receive the stored plan or the placeholder.
     */
    interface PlanDetailCallBacks {
        fun onPlanFetchSuccess(planDetail: PlanDetail)
    }
}

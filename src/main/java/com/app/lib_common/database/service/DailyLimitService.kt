/*
 * Runs daily limit DAO calls in coroutines on the caller's lifecycle scope. A read returns through
 * DailyLimitCallBacks once its job ends. Writes are fire-and-forget: the caller gets no result,
 * and an exception is logged as an analytics event instead of being thrown. Because the scope
 * belongs to the caller, pending jobs are cancelled when that lifecycle ends.
 */
package com.app.lib_common.database.service

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.database.AppDatabase
import com.app.lib_common.database.model.DailyLimit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class DailyLimitService(
    private val activity: Activity,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val dailyLimitCallBacks: DailyLimitCallBacks
) {
    internal val database: AppDatabase = AppDatabase.getDatabase(activity)

    fun getDailyLimitByID(id: String) {
        // Stays null when no row exists, or when the query is cancelled or fails.
        val dailyLimit = Ref.ObjectRef<DailyLimit?>()
        // The query runs inside the launched coroutine, so this method returns before the row is
        // read.
        val job = lifecycleCoroutineScope.launch {
            dailyLimit.element = database.dailyLimitDao().getDailyLimitByID(id)
        }

        // The handler runs whether the job completes normally, fails or is cancelled, so the
        // callback is reached even when no row was read.
        job.invokeOnCompletion {
            dailyLimitCallBacks.getDailyLimit(dailyLimit.element)
        }
    }

    fun insertDailyLimit(
        dailyCountLimit: Long,
        dailyUsedCount: Long,
        dailyAvailableCount: Long,
        isDailyLimitUsed: Boolean,
        id: String
    ) {
        // Both date and time pairs are filled from the current moment, formatted by CmnUtils as
        // dd-MM-yyyy and hh:mm a.
        val dailyLimit = DailyLimit(
            0, id, dailyCountLimit, dailyUsedCount, dailyAvailableCount, isDailyLimitUsed,
            CmnUtils.getCurrentDate(), CmnUtils.getCurrentTime(),
            CmnUtils.getCurrentDate(), CmnUtils.getCurrentTime()
        )

        // No success signal reaches the caller; a failed insert shows up only as the analytics
        // event below.
        lifecycleCoroutineScope.launch {
            try {
                database.dailyLimitDao().insertDailyLimit(dailyLimit)
            } catch (e: Exception) {
                AnalyticsHelper.getInstance().logEvent("event_app_db_error_daily_limit_insert", null)
            }
        }
    }

    fun updateDailyLimit(
        dailyCountLimit: Long,
        dailyUsedCount: Long,
        dailyAvailableCount: Long,
        isDailyLimitUsed: Boolean,
        id: String
    ) {
        lifecycleCoroutineScope.launch {
            try {
                // Only the updated date and time are restamped; the other values are written
                // exactly as passed.
                database.dailyLimitDao().updateDailyLimit(
                    dailyCountLimit, dailyUsedCount, dailyAvailableCount, isDailyLimitUsed,
                    CmnUtils.getCurrentDate(), CmnUtils.getCurrentTime(), id
                )
            } catch (e: Exception) {
                AnalyticsHelper.getInstance().logEvent("event_app_db_error_daily_limit_update", null)
            }
        }
    }

    /**
     * Callers that only write still implement this; BillingManager gives it an empty body.
     */
    interface DailyLimitCallBacks {
        fun getDailyLimit(dailyLimit: DailyLimit?)
    }
}

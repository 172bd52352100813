/*
 * Runs history DAO calls on the caller's lifecycle scope, following the same pattern as
 * DailyLimitService. getAllHistories hands its list to HistoryCallbacks after its job ends.
 * Insert, update and delete-all launch and return at once, and log an analytics event if the DAO
 * throws. Jobs still pending are cancelled with the caller's lifecycle.
 */
package com.app.lib_common.database.service

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.database.AppDatabase
import com.app.lib_common.database.model.HistoryDetails
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class HistoryService(
    private val activity: Activity,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val historyCallbacks: HistoryCallbacks
) {
    internal val database: AppDatabase = AppDatabase.getDatabase(activity)

    fun getAllHistories() {
        // An empty list is what the callback gets if the query is cancelled or fails.
        var histories: List<HistoryDetails> = emptyList()
        // The lambda assigns the captured variable inside the coroutine; the completion handler
        // below reads it only after the job has ended.
        val job = lifecycleCoroutineScope.launch {
            histories = database.historyDetailDao().getAllHistory()
        }

        job.invokeOnCompletion {
            // Runs on completion, failure and cancellation alike, so the callback is reached once
            // per call whatever the outcome.
            historyCallbacks.onHistoryFetchSuccess(histories)
        }
    }

    /**
     * Returns before the row is written; the caller is not told when the insert lands.
     */
    fun insertIntoHistoryTable(historyDetails: HistoryDetails) {
        lifecycleCoroutineScope.launch {
            try {
                database.historyDetailDao().insertHistory(historyDetails)
            } catch (e: Exception) {
                AnalyticsHelper.getInstance().logEvent("event_app_db_error_history_insert", null)
            }
        }
    }

    fun updateIntoHistoryTable(historyDetails: HistoryDetails) {
        lifecycleCoroutineScope.launch {
            try {
                database.historyDetailDao().updateHistory(historyDetails)
            } catch (e: Exception) {
                AnalyticsHelper.getInstance().logEvent("event_app_db_error_history_update", null)
            }
        }
    }

    /**
     * Removes every history row; no callback reports when it is done.
     */
    fun deleteAllHistory() {
        lifecycleCoroutineScope.launch {
            try {
                database.historyDetailDao().deleteAllHistory()
            } catch (e: Exception) {
                AnalyticsHelper.getInstance().logEvent("event_app_db_error_history_delete", null)
            }
        }
    }

    /**
     * Its single method is also called when the fetch did not finish, with the empty list.
     */
    interface HistoryCallbacks {
        fun onHistoryFetchSuccess(listHistory: List<HistoryDetails>)
    }
}

/*
 * Manages the device's user record in the app database. insertUserDetails builds a record from the
 * device id, app version and current date, inserts it only when none exists for that device, and
 * then optionally updates its premium flag. getUserByID loads a record, caches it as JSON in
 * SharedPref, which is the cache PlanDetailService reads for its query keys, and passes it to
 * UserCallbacks. All database work runs in coroutines on the given scope, and the callbacks are
 * driven by job completion.
 */
package com.app.lib_common.database.service

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.database.AppDatabase
import com.app.lib_common.database.model.UserDetail
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class UserService(
    private val activity: Activity,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val userCallbacks: UserCallbacks
) {
    internal val database: AppDatabase = AppDatabase.getDatabase(activity)

    fun getUserByID(userID: String) {

        val user = Ref.ObjectRef<UserDetail>()
        // If the job is cancelled before the query assigns a result, this placeholder is the value
        // that gets serialized into the cache and passed to the callback.
        user.element = UserDetail(0, "", "", false, "", "")
        val job = lifecycleCoroutineScope.launch {
            val userDetailDao = database.userDetailDao();
            user.element = userDetailDao.getUserByID(userID)
        }

        job.invokeOnCompletion {
            // This runs even when the job is cancelled or fails. Whatever value user.element holds
            // overwrites the cached user JSON.
            val userDetail = Gson().toJson(user.element);
            SharedPref(activity).userDetails(userDetail);
            userCallbacks.getUserDetail(user.element);
        }
    }

    fun insertUserDetails(isPremium: Boolean, needToUpdate: Boolean) {
        // The id is 0, and both date fields get the same current date.
        val user = UserDetail(
            0, CmnUtils.getDeviceId(activity),
            CmnUtils.getAppVersionName(activity),
            isPremium,
            CmnUtils.getCurrentDate(),
            CmnUtils.getCurrentDate()
        )

        val jobInsert = lifecycleCoroutineScope.launch {
            try {
                val userDetailDao = database.userDetailDao()
                val isExist = userDetailDao.isUserExists(user.deviceId)

                // This checks first and inserts only if no record exists. An existing record for
                // this device is left unchanged, so repeated calls add no duplicates.
                if (!isExist) {
                    userDetailDao.addUserDetail(user)
                }
            } catch (e: Exception) {
                AnalyticsHelper.getInstance().logEvent("event_app_db_error_user_insert", null)
            }
        }

        jobInsert.invokeOnCompletion {
            // The update starts only after the insert job has finished, so it runs against the row
            // just added. onUserInsert fires even when the insert failed or was skipped. It also
            // does not wait for the update to finish.
            if (needToUpdate) {
                updateUserDetails(user.deviceId, isPremium)
            }
            userCallbacks.onUserInsert()
        }

    }

    /**
     * insertUserDetails passes the device id as userID. Failures are only logged to analytics.
     */
    fun updateUserDetails(userID: String, isPremium: Boolean) {
        lifecycleCoroutineScope.launch {
            try {
                val userDetailDao = database.userDetailDao();
                userDetailDao.updateUserDetails(userID, isPremium);
            }catch (e: Exception) {
                AnalyticsHelper.getInstance().logEvent("event_app_db_error_user_update", null)
            }
        }
    }

    interface UserCallbacks {
        fun onUserInsert();

        fun getUserDetail(userDetail: UserDetail?)
    }
}

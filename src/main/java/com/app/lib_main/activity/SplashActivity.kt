/*
 * Runs the splash start-up chain as a sequence of service callbacks: remote config fetch, user
 * insert and lookup, then either the latest plan for premium users or the daily limit for free
 * users. For premium users whose plan is not "inapp", SubscriptionManager is started, and the
 * renewal callbacks then either continue to the daily limit or demote the user and write the user
 * row again. Each step starts the next from its callback, so the order is set by the callbacks.
 * getDailyLimit is the last step here and ends by showing FETCHING_UPDATES and calling fetchPlans.
 */
package com.app.lib_main.activity

import ai.app.lib_main.R
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.Constant
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.database.model.DailyLimit
import com.app.lib_common.database.model.PlanDetail
import com.app.lib_common.database.model.UserDetail
import com.app.lib_common.database.service.DailyLimitService
import com.app.lib_common.database.service.PlanDetailService
import com.app.lib_common.database.service.UserService
import com.app.lib_common.listener.RemoteConfigListener
import com.app.lib_common.model.remoteConfig.PlanResponse
import com.app.lib_common.subscription.RenewalSubscription
import com.app.lib_common.subscription.SubscriptionManager
import com.app.lib_main.Utilities.Utils

class SplashActivity : BaseActivity(), UserService.UserCallbacks,
    DailyLimitService.DailyLimitCallBacks, RemoteConfigListener,
    PlanDetailService.PlanDetailCallBacks,
    RenewalSubscription.RenewalSubscriptionCallbacks {

    lateinit var userService: UserService
    lateinit var dailyLimitService: DailyLimitService
    private lateinit var planDetailService: PlanDetailService
    private lateinit var txtSplashMsg: AppCompatTextView

    /**
     * The services must exist before fetchRemoteConfig, since every later callback calls into
     * them; each one gets this activity as its callback target and lifecycleScope.
     */
    private fun init() {
        userService = UserService(activity, lifecycleScope, this)
        dailyLimitService = DailyLimitService(activity, lifecycleScope, this)
        planDetailService = PlanDetailService(activity, lifecycleScope, this)

        txtSplashMsg = findViewById(R.id.txtSplashMsg)
        txtSplashMsg.text = Constant.INITIALIZING_AI

        fetchRemoteConfig(this)

    }

    /*USER FETCH CONFIG*/
    override fun getUserDetail(userDetail: UserDetail?) {
        // A null user ends the chain here with nothing else done, so the splash text stays at
        // INITIALIZING_AI.
        if (userDetail != null) {
            // The premium flag is saved first because getDailyLimit reads it back to choose where
            // the limit comes from.
            if (userDetail.isPremium) {
                sharedPref.isPremium(true)
                planDetailService.getLatestPlan()
            } else {
                sharedPref.isPremium(false)
                dailyLimitService.getDailyLimitByID(Constant.USER_ID)
            }
        }
    }

    /*DAILY LIMIT FETCH CONFIG*/
    override fun getDailyLimit(dailyLimit: DailyLimit?) {
        val planResponse =
            CmnUtils.stringToObject(SharedPref(activity).remoteConfigValues(), PlanResponse::class.java)
        val appWiseData = CmnUtils.getRemoteConfigByApp(activity, planResponse as PlanResponse)
        // Premium users get the daily_count of the plan whose plan_id matches the saved productID,
        // where the last match wins and no match leaves 0; free users get free_user_daily_count.
        var dailyCountLimit = 0L
        if (sharedPref.isPremium()) {
            for (i in 0 until appWiseData.plan_details.size) {
                if (appWiseData.plan_details[i].plan_id == sharedPref.productID())
                    dailyCountLimit = appWiseData.plan_details[i].daily_count
            }
        } else {
            dailyCountLimit = appWiseData.free_user_daily_count
        }

        // With no stored row, a full row is created: a limit of 10 gives used 0, remaining 10, not
        // completed.
        if (dailyLimit == null) {
            dailyLimitService.insertDailyLimit(
                dailyCountLimit, 0, dailyCountLimit,
                false, Constant.USER_ID
            )
        } else {
            // When Utils.checkForNewDay returns true, the row is reset to zero used with the full
            // limit remaining.
            if (Utils.checkForNewDay(activity))
                dailyLimitService.updateDailyLimit(
                    dailyCountLimit, 0, dailyCountLimit, false, Constant.USER_ID
                )
            // If the cached limit differs from the computed one, remaining is worked out from the
            // cached used count: a limit of 10 with 3 used gives 7, not completed, and with 12
            // used it gives -2, completed. The new limit is then cached, so later starts skip this
            // update until the limit changes again.
            if (sharedPref.dailyCountLimit() != dailyCountLimit) {
                val remainingCount = dailyCountLimit - sharedPref.dailyUsedCount()
                val limitCompleted = (remainingCount <= 0)

                dailyLimitService.updateDailyLimit(
                    dailyCountLimit, sharedPref.dailyUsedCount(),
                    remainingCount,
                    limitCompleted, Constant.USER_ID
                )
                sharedPref.dailyCountLimit(dailyCountLimit)
            }
        }

        txtSplashMsg.text = Constant.FETCHING_UPDATES
        fetchPlans()
    }

    /*PLAN USER CALLBACK*/
    override fun onPlanFetchSuccess(planDetail: PlanDetail) {
        AnalyticsHelper.getInstance()
            .logEvent("event_app_splash_purchase_activated", null)
        // The product ID is saved before branching because getDailyLimit matches plan_details
        // against it.
        sharedPref.productID(planDetail.productId)

        // One-time purchases go straight to the daily limit; any other product type goes through
        // the billing client, and PlanFetchSuccessCallback is handed this activity.
        if (planDetail.productType == "inapp") {
            dailyLimitService.getDailyLimitByID(Constant.USER_ID)
        } else {
            SubscriptionManager(
                activity,
                PlanFetchSuccessCallback(planDetail, this@SplashActivity)
            ).initBillingClient()

        }
    }

    /*SUBSCRIPTION SUCCESSFULLY*/
    override fun onRenewSuccessFul() {
        dailyLimitService.getDailyLimitByID(Constant.USER_ID)
    }

    /**
     * A failed renewal demotes the user: the premium flag is turned off, the product ID is cleared
     * and the user row is written again with the second flag set.
     */
    override fun onRenewFailed() {
        sharedPref.isPremium(false)
        sharedPref.productID("")
        userService.insertUserDetails(false, true)
    }

    /*FIREBASE REMOTE CONFIG*/
    override fun onRemoteConfigSuccess() {
        AnalyticsHelper.getInstance()
            .logEvent("event_app_firebase_fetched", null)
        // With the remote config in place the user row is written, and the chain continues in
        // onUserInsert.
        userService.insertUserDetails(false, false)
    }

    override fun onRemoteConfigFailed() {
        // A config failure ends the chain here: only an event and a toast, with no retry in this
        // class.
        AnalyticsHelper.getInstance()
            .logEvent("event_app_firebase_fetching_error", null)
        Toast.makeText(activity, "Check Your Connection", Toast.LENGTH_SHORT).show()
    }

    override fun onUserInsert() {
        // Looks the user up by device ID, and the result arrives in getUserDetail.
        userService.getUserByID(CmnUtils.getDeviceId(activity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        AnalyticsHelper.getInstance()
            .logEvent("event_app_splash_shown", null)

        init()
    }


}

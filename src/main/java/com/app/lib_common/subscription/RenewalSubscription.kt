/*
 * Checks Play Billing for an active subscription and, if one is found, records it locally as a
 * renewed premium plan. `initBillingClient` must run first because it sets every `lateinit` field.
 * It creates the three database services with this object as their callback target, loads the
 * stored user detail, builds the billing client and connects. Once setup returns OK,
 * `querySubscriptions` takes the first purchased subscription into `deliverProduct`. That method
 * writes a plan record, sets the daily limit from the remote-config plan count, marks the user and
 * preferences premium and then calls `onRenewSuccessFul`; any other query outcome calls
 * `onRenewFailed`.
 */
package com.app.lib_common.subscription

import com.android.billingclient.api.BillingClient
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
import com.app.lib_common.model.remoteConfig.AppWiseData
import com.app.lib_common.model.remoteConfig.PlanResponse

class RenewalSubscription(
    private val activity: android.app.Activity,
    private val lifecycleScope: androidx.lifecycle.LifecycleCoroutineScope,
    private val subscriptionManagerCallbacks: RenewalSubscriptionCallbacks
) : PlanDetailService.PlanDetailCallBacks, DailyLimitService.DailyLimitCallBacks, UserService.UserCallbacks {
    private lateinit var planDetailService: PlanDetailService
    private lateinit var dailyLimitService: DailyLimitService
    private lateinit var userService: UserService
    private lateinit var userDetail: UserDetail
    private lateinit var billingClient: com.android.billingclient.api.BillingClient
    /**
     * If setup ends with a non-OK code or the service disconnects, only an analytics event may be
     * logged, and neither renewal callback is ever called.
     */
    private fun connectToBillingService() {
        billingClient.startConnection(object : com.android.billingclient.api.BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                AnalyticsHelper.getInstance().logEvent("event_app_billing_enabled_failed", null)
            }

            override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    AnalyticsHelper.getInstance().logEvent("event_app_billing_enabled_successfully", null)
                    querySubscriptions()
                }
            }
        })
    }

    private fun deliverProduct(purchase: com.android.billingclient.api.Purchase, productType: String) {
        // A purchase with an empty product list is handled with an empty product id, so it matches
        // no remote-config plan below.
        var productId = if (purchase.products.isNotEmpty()) purchase.products[0] else ""
        SharedPref(activity).productID(productId)
        var orderId = purchase.orderId
        var purchaseToken = purchase.purchaseToken

        planDetailService.insertNewPlan(orderId.toString(), purchaseToken, userDetail.deviceId, productId, productType, "free", false, false)
        var remoteConfigValues = SharedPref(activity).remoteConfigValues()
        var planResponse = CmnUtils.stringToObject(remoteConfigValues, PlanResponse::class.java) as PlanResponse
        var remoteConfigByApp: AppWiseData = CmnUtils.getRemoteConfigByApp(activity, planResponse)
        // The count stays 0 when no `plan_details` entry has this product id, and the last match
        // wins if several do. For example, entries with plan ids a (5) and b (10) and product id b
        // give 10.
        var plan_count:Long=0
        for (i in remoteConfigByApp.plan_details.indices) {
            if (remoteConfigByApp.plan_details[i].plan_id == productId) {
                plan_count = remoteConfigByApp.plan_details[i].plan_count
            }

        }
        // The same `plan_count` goes in the first and third arguments with 0 between them, for the
        // fixed `Constant.USER_ID` rather than the purchase's device id.
        dailyLimitService.updateDailyLimit(plan_count, 0, plan_count, false, Constant.USER_ID)
        userService.updateUserDetails(CmnUtils.getDeviceId(activity), true)
        SharedPref(activity).isPremium(true)
        SharedPref(activity).productID(productId)
        subscriptionManagerCallbacks.onRenewSuccessFul()
    }



    private fun querySubscriptions() {
        // The callback sees the purchase list only after the client is connected, which is why
        // this runs from `onBillingSetupFinished`.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchasesList ->
            if (BillingClient.BillingResponseCode.OK == billingResult.responseCode) {
                // Only the first active subscription is delivered
                for (purchase in purchasesList) {
                    // Pending or otherwise unpurchased entries are skipped, so they never reach
                    // `deliverProduct`.
                    if (purchase.purchaseState != com.android.billingclient.api.Purchase.PurchaseState.PURCHASED)
                        continue
                    var productId = if (purchase.products.isNotEmpty()) purchase.products[0] else ""
                    deliverProduct(purchase, BillingClient.SkuType.SUBS)
                    return@queryPurchasesAsync
                }
            }
            // Reached when the query result is not OK, when the list is empty, or when no entry is
            // in the PURCHASED state.
            subscriptionManagerCallbacks.onRenewFailed()
        }
    }

    interface RenewalSubscriptionCallbacks {
        fun onRenewSuccessFul()
        fun onRenewFailed()
    }

    /**
     * The stored user-details string is cast to `UserDetail`, so a missing or malformed value
     * fails here, before any billing work starts.
     */
    fun initBillingClient() {
        planDetailService = PlanDetailService(activity, lifecycleScope, this)
        dailyLimitService = DailyLimitService(activity, lifecycleScope, this)
        userService = UserService(activity, lifecycleScope, this)
        userDetail = CmnUtils.stringToObject(SharedPref(activity).userDetails(), UserDetail::class.java) as UserDetail
        // The purchases-updated listener does nothing, so only purchases returned by the query are
        // acted on.
        billingClient = BillingClient.newBuilder(activity).setListener { _, _ -> }.enablePendingPurchases().build()
        connectToBillingService()
    }

    /**
     * All four service callbacks are empty, so results reported back by the plan, daily-limit and
     * user services are ignored.
     */
    override fun onPlanFetchSuccess(planDetail: PlanDetail) {

    }

    override fun getDailyLimit(dailyLimit: DailyLimit?) {

    }

    override fun onUserInsert() {

    }

    override fun getUserDetail(userDetail: UserDetail?) {

    }
}

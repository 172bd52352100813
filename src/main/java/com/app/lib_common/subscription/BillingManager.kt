/*
 * Connects to Play Billing, queries owned purchases for in-app products and then subscriptions,
 * and ends the connection after the second query. For each purchased item it stores a plan row and
 * resets the daily quota from the remote config plan that matches the product id. It then marks
 * the user premium in the database and in SharedPref and saves the product id. initBillingClient
 * must run first, since it creates the three services and the client that every later step uses.
 */
package com.app.lib_common.subscription

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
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
import com.app.lib_common.model.remoteConfig.PlanResponse

/**
 * Restores the purchases the store still reports, in-app first, then subscriptions: each purchased
 * product is saved as a plan and makes the user premium, as RenewalSubscription delivers one.
 */
class BillingManager(
    private val activity: Activity,
    private val lifecycleScope: LifecycleCoroutineScope
) : PlanDetailService.PlanDetailCallBacks, DailyLimitService.DailyLimitCallBacks, UserService.UserCallbacks {
    /**
     * These four are set only in initBillingClient; touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var planDetailService: PlanDetailService
    private lateinit var dailyLimitService: DailyLimitService
    private lateinit var userService: UserService
    private lateinit var billingClient: BillingClient

    fun initBillingClient() {
        planDetailService = PlanDetailService(activity, lifecycleScope, this)
        dailyLimitService = DailyLimitService(activity, lifecycleScope, this)
        userService = UserService(activity, lifecycleScope, this)
        // The purchases-updated listener ignores its results because this client only queries past
        // purchases and never launches a purchase.
        billingClient = BillingClient.newBuilder(activity).setListener { _, _ -> }.enablePendingPurchases().build()
        billingClient.startConnection(object : BillingClientStateListener {
            // A lost connection is only logged; no reconnect is attempted here.
            override fun onBillingServiceDisconnected() {
                AnalyticsHelper.getInstance().logEvent("event_app_billing_enabled_failed", null)
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any setup result other than OK skips restoring entirely.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The nested lambdas set the order: in-app results are delivered first, then
                    // subscriptions are queried, then the client is closed.
                    restorePurchases(BillingClient.ProductType.INAPP) {
                        restorePurchases(BillingClient.ProductType.SUBS) { billingClient.endConnection() }
                    }
                }
            }
        })
    }

    private fun restorePurchases(productType: String, next: () -> Unit) {
        billingClient.queryPurchasesAsync(productType) { billingResult, purchasesList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in purchasesList) {
                    // Pending purchases are skipped; only a PURCHASED state grants premium.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
                        deliverProduct(purchase, productType)
                }
            }
            // next() runs whatever the query result, so a failed in-app query still lets
            // subscriptions be checked and the connection be ended.
            next()
        }
    }

    private fun deliverProduct(purchase: Purchase, productType: String) {
        val sharedPref = SharedPref(activity)
        // Only the first product of a purchase is used; a purchase with no products gets an empty
        // id, which matches no plan below.
        val productId = if (purchase.products.isNotEmpty()) purchase.products[0] else ""
        // Precondition: the user details must already be saved as JSON in SharedPref, because the
        // device id for the plan row comes from them.
        val userDetail = CmnUtils.stringToObject(sharedPref.userDetails(), UserDetail::class.java) as UserDetail
        // The order id, token, device id, product id and product type come from the purchase; the
        // remaining arguments are fixed values.
        planDetailService.insertNewPlan(purchase.orderId.toString(), purchase.purchaseToken, userDetail.deviceId, productId, productType, "free", false, false)
        val appWiseData = CmnUtils.getRemoteConfigByApp(
            activity, CmnUtils.stringToObject(sharedPref.remoteConfigValues(), PlanResponse::class.java) as PlanResponse
        )
        // Stays 0 if no configured plan matches. For example, a plan whose daily_count is 20 gives
        // limit 20, used 0, available 20; with duplicate plan ids the last match wins.
        var dailyCount = 0L
        for (plan in appWiseData.plan_details) {
            if (plan.plan_id == productId) dailyCount = plan.daily_count
        }
        // Updates the rows keyed by Constant.USER_ID, not by the order id, and runs asynchronously
        // on lifecycleScope.
        dailyLimitService.updateDailyLimit(dailyCount, 0, dailyCount, false, Constant.USER_ID)
        // This device id comes from ANDROID_ID, while the plan row above uses the device id from
        // the saved user JSON.
        userService.updateUserDetails(CmnUtils.getDeviceId(activity), true)
        // SharedPref is written at once, before the database coroutines finish, so screens that
        // read isPremium see the change right away.
        sharedPref.isPremium(true)
        sharedPref.productID(productId)
    }

    /**
     * The constructors of the services need these callbacks, but no result they carry is used
     * here.
     */
    override fun onPlanFetchSuccess(planDetail: PlanDetail) {}

    override fun getDailyLimit(dailyLimit: DailyLimit?) {}

    override fun onUserInsert() {}

    override fun getUserDetail(userDetail: UserDetail?) {}
}

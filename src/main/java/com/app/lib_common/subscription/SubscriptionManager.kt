/*
 * Reports whether the user holds an active subscription, without touching any local data.
 * `initBillingClient` builds the billing client and connects. A successful setup triggers
 * `fetchSubscriptions`, which passes the first purchased subscription to `activePurchase` or calls
 * `unActivePurchase`. `initBillingClient` must be called before anything else because
 * `billingClient` is `lateinit`.
 */
package com.app.lib_common.subscription

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.Purchase
import com.app.lib_common.analytics.AnalyticsHelper

class SubscriptionManager(
    private val activity: android.app.Activity, private val subscriptionManagerCallbacks: SubscriptionManagerCallbacks
)  {

    /**
     * Exactly one of these two methods is called per completed query, but neither is called if
     * billing setup does not finish with OK.
     */
    interface SubscriptionManagerCallbacks {
        fun activePurchase(purchase: Purchase)
        fun unActivePurchase()
    }

    private lateinit var billingClient: BillingClient

    private fun connectToBillingService() {
        billingClient.startConnection(object : BillingClientStateListener {
            // A disconnect only logs an event; no reconnection is attempted here.
            override fun onBillingServiceDisconnected() {
                AnalyticsHelper.getInstance().logEvent("event_app_billing_enabled_failed", null)
            }

            override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    AnalyticsHelper.getInstance().logEvent("event_app_billing_enabled_successfully", null)
                    fetchSubscriptions()
                }
            }
        })
    }

    private fun fetchSubscriptions() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchasesList ->
            if (BillingClient.BillingResponseCode.OK == billingResult.responseCode) {
                // Only the first active subscription is reported
                for (purchase in purchasesList) {
                    // Purchases that are pending or not in the PURCHASED state are passed over, so
                    // the caller never receives them.
                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED)
                        continue
                    var productId = if (purchase.products.isNotEmpty()) purchase.products[0] else ""
                    if (productId.startsWith("life")) {

                    }
                    subscriptionManagerCallbacks.activePurchase(purchase)
                    return@queryPurchasesAsync
                }
            }
            // Reached for a non-OK query result, an empty list, or a list with no purchased entry.
            subscriptionManagerCallbacks.unActivePurchase()
        }
    }

    fun initBillingClient() {
        billingClient = BillingClient.newBuilder(activity).setListener { _, _ -> }.enablePendingPurchases().build()
        connectToBillingService()
    }

}

/*
 * Drives one purchase from connection to result. A successful setup launches the flow, the
 * listener given to the builder receives the outcome, and finish is the single exit that closes
 * the client and calls back. initBillingClient must be called before anything else, since it sets
 * productDetails and the client that every later step uses. Failures during setup, launch,
 * purchase or acknowledgement all end in onFailedPurchase; a dropped connection is only logged.
 */
package com.app.lib_common.subscription

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.app.lib_common.analytics.AnalyticsHelper

/**
 * Buys one product: launches the store's purchase flow, acknowledges a purchased result and reports
 * it, or reports the failure. Callbacks run on the main thread, and the connection ends with them.
 */
class LaunchFlow(private val activity: Activity, private val launchFlowCallback: LaunchFlowCallback) {
    /**
     * Both are assigned in initBillingClient and are read by every later step.
     */
    private lateinit var billingClient: BillingClient
    private lateinit var productDetails: ProductDetails

    interface LaunchFlowCallback {
        fun onSuccessfulPurchase(purchase: Purchase, productType: String)
        fun onFailedPurchase()
    }

    fun initBillingClient(productDetails: ProductDetails) {
        this.productDetails = productDetails
        // This listener receives the outcome of the flow launched below, a user cancel included,
        // which arrives as a non-OK code.
        billingClient = BillingClient.newBuilder(activity)
            .setListener { billingResult, purchases -> onPurchasesUpdated(billingResult, purchases) }
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    launchBillingFlow()
                } else {
                    // A failed setup is reported at once, so the caller is not left waiting.
                    finish(null)
                }
            }

            override fun onBillingServiceDisconnected() {
                AnalyticsHelper.getInstance().logEvent("event_app_billing_enabled_failed", null)
            }
        })
    }

    private fun launchBillingFlow() {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        // A subscription is bought through its offer, as the paywall prices it from the first one.
        productDetails.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        // Exactly one product is bought per flow.
        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        // Only a failure to launch is handled here; the purchase result arrives later through
        // onPurchasesUpdated.
        if (billingClient.launchBillingFlow(activity, flowParams).responseCode != BillingClient.BillingResponseCode.OK)
            finish(null)
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Of several purchases only the first PURCHASED one is used; a pending purchase leaves
        // this null, so it is reported as a failure.
        val purchase = purchases?.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchase == null) {
            finish(null)
        } else if (purchase.isAcknowledged) {
            finish(purchase)
        } else {
            // Play refunds purchases that are never acknowledged, so success is reported only when
            // acknowledgement returns OK.
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { ackResult ->
                finish(if (ackResult.responseCode == BillingClient.BillingResponseCode.OK) purchase else null)
            }
        }
    }

    private fun finish(purchase: Purchase?) {
        // Running on the UI thread lets callers touch views in their callbacks, whatever thread
        // the billing result came on.
        activity.runOnUiThread {
            // The client is closed before the callback, so a second purchase needs another
            // initBillingClient call, which builds a new client.
            billingClient.endConnection()
            if (purchase != null) {
                // productType is the Play constant for the product, such as "inapp" or "subs", so
                // the caller knows which kind was bought.
                launchFlowCallback.onSuccessfulPurchase(purchase, productDetails.productType)
            } else {
                launchFlowCallback.onFailedPurchase()
            }
        }
    }
}

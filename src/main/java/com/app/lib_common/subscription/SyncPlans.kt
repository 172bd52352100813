/*
 * Fetches Google Play product details for one lifetime in-app product and three subscription
 * plans, then hands them to a caller-supplied callback. Calling initBillingClient builds a
 * BillingClient and connects it. Once setup succeeds, a coroutine sends both product queries. Each
 * result handler appends to one shared list, and that list is passed to onPlanFetchedSuccessfully.
 * Setup errors, disconnects and empty or non-OK query results go to onPlanFetchedFail with a
 * message instead.
 */
package com.app.lib_common.subscription

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.app.lib_common.analytics.AnalyticsHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * The activity is used only as the context for building the billing client.
 */
class SyncPlans(private val activity: Activity, private val syncPlanCallBack: SyncPlanCallBack) {

    /**
     * This list is shared by both result handlers, and the callback receives this same instance
     * rather than a copy.
     */
    private lateinit var listProductDetails: MutableList<ProductDetails>
    private lateinit var billingClient: BillingClient
    private lateinit var purchasesUpdatedListener: PurchasesUpdatedListener

    /**
     * This must run before any query, because it assigns all three lateinit fields and replaces
     * the list with an empty one on each call.
     */
    fun initBillingClient() {
        listProductDetails = ArrayList()
        // Purchase updates are not handled here; this client only fetches plan details
        purchasesUpdatedListener = PurchasesUpdatedListener { _, _ -> }
        billingClient = BillingClient.newBuilder(activity)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        startConnection()
    }

    /**
     * For example, three returned subscriptions are each appended, so the list grows by three.
     */
    private fun handleSubsProductsResult(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        // An OK response with no products still counts as a failure, so a Play listing that holds
        // none of the asked product IDs ends up here.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
            for (productDetails in productDetailsList) {
                listProductDetails.add(productDetails)
            }
        }else{
            // Only the subscription path logs this analytics event before reporting failure.
            AnalyticsHelper.getInstance().logEvent("event_app_sub_unable_to_fetch_subscription_plans",null)
            syncPlanCallBack.onPlanFetchedFail("Subscription product fetch failed ${billingResult.debugMessage}")
        }
    }

    /**
     * This uses the same OK-and-non-empty rule as the subscription handler, applied to the single
     * lifetime product.
     */
    private fun handleInAppProductsResult(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
            for (productDetails in productDetailsList) {
                listProductDetails.add(productDetails)
            }
        } else {
            syncPlanCallBack.onPlanFetchedFail("In app product fetch failed ${billingResult.debugMessage}")
        }
    }

    /**
     * Queries are only sent after setup reports OK, since the client cannot serve requests before
     * it is connected.
     */
    private fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    AnalyticsHelper.getInstance().logEvent("event_app_billing_enabled_successfully",null)
                    // GlobalScope is not bound to the activity, so this coroutine keeps running
                    // after the activity finishes.
                    GlobalScope.launch {
                        val inAppQuery = async { queryInAppProducts() }
                        val subsQuery = async { querySubsProducts() }
                        awaitAll(inAppQuery, subsQuery)
                        syncPlanCallBack.onPlanFetchedSuccessfully(listProductDetails)
                    }

                } else {
                    // The failure message is the raw debug message from the setup result.
                    syncPlanCallBack.onPlanFetchedFail(billingResult.debugMessage.toString())
                }
            }

            // A lost connection is reported as a failure, and no reconnect is attempted here.
            override fun onBillingServiceDisconnected() {
                AnalyticsHelper.getInstance().logEvent("event_app_billing_enabled_failed",null)
                syncPlanCallBack.onPlanFetchedFail("Billing enabling failed")
            }
        })
    }

    /**
     * This requests exactly one product, "lifetime_subscription", as an INAPP type.
     */
    private fun queryInAppProducts() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder().setProductId("lifetime_subscription")
                        .setProductType(BillingClient.ProductType.INAPP).build()
                )
            ).build()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            handleInAppProductsResult(billingResult, productDetailsList)
        }
    }

    /**
     * All three subscription IDs go out in one request, so the handler receives them together in
     * one list.
     */
    private fun querySubsProducts() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder().setProductId("weekly_subscription")
                        .setProductType(BillingClient.ProductType.SUBS).build(),
                    QueryProductDetailsParams.Product.newBuilder().setProductId("annual_subscription")
                        .setProductType(BillingClient.ProductType.SUBS).build(),
                    QueryProductDetailsParams.Product.newBuilder().setProductId("sixmonths_subscription")
                        .setProductType(BillingClient.ProductType.SUBS).build()
                )
            ).build()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            handleSubsProductsResult(billingResult, productDetailsList)
        }
    }

    /**
     * A single fetch can call onPlanFetchedFail more than once, because each query and the setup
     * report their own failures.
     */
    interface SyncPlanCallBack {
        fun onPlanFetchedSuccessfully(productDetailsList: MutableList<ProductDetails>)
        fun onPlanFetchedFail(cause: String)
    }
}

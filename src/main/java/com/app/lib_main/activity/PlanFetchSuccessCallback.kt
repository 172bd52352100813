package com.app.lib_main.activity

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import com.app.lib_common.database.model.PlanDetail
import com.app.lib_common.subscription.RenewalSubscription
import com.app.lib_common.subscription.SubscriptionManager

/**
 * Answers the splash screen's renewal check. An active purchase continues the start-up chain; when
 * the store reports another product than the stored plan, that product is delivered first. No
 * active purchase ends the premium state.
 */
class PlanFetchSuccessCallback(
    private val planDetail: PlanDetail,
    private val splash: SplashActivity
) : SubscriptionManager.SubscriptionManagerCallbacks {

    override fun activePurchase(purchase: Purchase) {
        val productId = if (purchase.products.isNotEmpty()) purchase.products[0] else ""
        if (productId == planDetail.productId) {
            splash.onRenewSuccessFul()
        } else {
            // RenewalSubscription saves the new plan, then calls onRenewSuccessFul itself.
            RenewalSubscription(splash, splash.lifecycleScope, splash).initBillingClient()
        }
    }

    override fun unActivePurchase() {
        splash.onRenewFailed()
    }
}

/*
 * Routes a Play Billing purchases query result to one of two BillingManager handlers, passing
 * along the manager instance stored at construction.
 */
package app.billing.callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.app.lib_common.subscription.BillingManager;

import java.util.List;

// Forwards a purchases query result to the billing manager; kind selects the handler.
public final class PurchasesResponseAdapter implements PurchasesResponseListener {
    public final BillingManager target;
    public final int kind;

    public PurchasesResponseAdapter(BillingManager billingManager, int i) {
        this.kind = i;
        this.target = billingManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // Kind 0 picks the in-app handler; any other value, not only 1, is handled as a
        // subscriptions query, so a wrong kind sends the list to the wrong handler.
        switch (this.kind) {
            case 0:
                BillingManager.handleInAppPurchasesResponse(this.target, billingResult, list);
                return;
            default:
                BillingManager.handleSubsPurchasesResponse(this.target, billingResult, list);
                return;
        }
    }

}

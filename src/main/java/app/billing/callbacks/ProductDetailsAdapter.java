/*
 * Routes a Play Billing product details response to one of two SyncPlans handlers, passing along
 * the SyncPlans instance stored at construction.
 */
package app.billing.callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.app.lib_common.subscription.SyncPlans;

import java.util.List;

// Forwards a product details result to the plan sync; kind selects the handler.
public final class ProductDetailsAdapter implements ProductDetailsResponseListener {
    public final SyncPlans target;
    public final int kind;

    public ProductDetailsAdapter(SyncPlans syncPlans, int i) {
        this.kind = i;
        this.target = syncPlans;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        // Only kind 0 is treated as the in-app query; every other value, such as 1 or -1, takes
        // the subscriptions handler.
        switch (this.kind) {
            case 0:
                SyncPlans.handleInAppProductsResult(this.target, billingResult, list);
                return;
            default:
                SyncPlans.handleSubsProductsResult(this.target, billingResult, list);
                return;
        }
    }

}

// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing 6.x, not served here).
// A plain store that answers unpaid: the connection succeeds, product details are made up from the ids
// asked for, purchases are only those a test put into com.app.stub.PlayStoreStub, and a purchase flow
// always ends with USER_CANCELED. Listeners run on the main thread, except the product details
// listener, which (as the app's SyncPlans relies on) is answered inside queryProductDetailsAsync.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.app.stub.PlayStoreStub;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BillingClient {
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() { ready = false; }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!ready) { responseListener.onProductDetailsResponse(disconnected(), new ArrayList<>()); return; }
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) list.add(details(p.productId, p.productType));
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list);
    }

    @Deprecated
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        BillingResult r = ready ? result(BillingResponseCode.OK, "") : disconnected();
        List<Purchase> purchases = ready ? new ArrayList<>(PlayStoreStub.ofType(skuType)) : new ArrayList<>();
        main.post(() -> responseListener.onQueryPurchasesResponse(r, purchases));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled the purchase."), null));
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Unlike the Play library, which answers SERVICE_DISCONNECTED when the client is not ready,
     * this stub marks the token acknowledged and answers OK even before startConnection or after
     * endConnection.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        PlayStoreStub.acknowledge(params.getPurchaseToken());
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() { return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready."); }

    /** Name and price follow from the id: its words give the name, its period word ("week", "six", "annual") the price. */
    private static ProductDetails details(String id, String type) {
        StringBuilder name = new StringBuilder();
        for (String w : id.split("_")) if (!w.isEmpty()) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        if (ProductType.INAPP.equals(type))
            return new ProductDetails(id, type, name.toString(), new ProductDetails.OneTimePurchaseOfferDetails(99_990_000L, "USD", price(99_990_000L)), null);
        String period = id.contains("week") ? "P1W" : id.contains("six") ? "P6M" : id.contains("annual") || id.contains("year") ? "P1Y" : "P1M";
        long micros = period.equals("P1W") ? 4_990_000L : period.equals("P6M") ? 29_990_000L : period.equals("P1Y") ? 49_990_000L : 9_990_000L;
        List<ProductDetails.PricingPhase> phases = new ArrayList<>();
        if (period.equals("P1Y")) phases.add(new ProductDetails.PricingPhase(0L, "USD", "Free", "P3D"));
        phases.add(new ProductDetails.PricingPhase(micros, "USD", price(micros), period));
        ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails("offer-token-" + id, new ProductDetails.PricingPhases(phases));
        return new ProductDetails(id, type, name.toString(), null, Collections.singletonList(offer));
    }

    private static String price(long micros) { return String.format(Locale.US, "$%.2f", micros / 1_000_000.0); }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) { this.context = context; }

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        @Deprecated
        public Builder enablePendingPurchases() { return this; }

        /**
         * Unlike the Play library, whose build() throws unless enablePendingPurchases() was
         * called, this stub builds the client without it.
         */
        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    /**
     * This stub defines only three response codes; the Play library also defines others, such as
     * BILLING_UNAVAILABLE and ITEM_ALREADY_OWNED.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    @Deprecated
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}

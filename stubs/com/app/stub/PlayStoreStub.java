// The purchases held by the Play Billing stand-in (stubs/com/android/billingclient/api/BillingClient.java).
// Empty: the app is unpaid. Only test code puts a purchase here, e.g.
// PlayStoreStub.SUBS.add(new Purchase("{\"productId\":\"weekly_subscription\",\"purchaseToken\":\"t1\",\"orderId\":\"o1\",\"purchaseState\":0,\"acknowledged\":false}", "sig"))
package com.app.stub;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStoreStub {
    public static final List<Purchase> SUBS = new CopyOnWriteArrayList<>();
    public static final List<Purchase> INAPP = new CopyOnWriteArrayList<>();

    private PlayStoreStub() {}

    public static List<Purchase> ofType(String type) {
        return BillingClient.ProductType.SUBS.equals(type) ? SUBS : INAPP;
    }

    /** Marks the purchase with this token as acknowledged, as Play does after acknowledgePurchase. */
    public static void acknowledge(String token) {
        for (List<Purchase> list : List.of(SUBS, INAPP))
            for (int i = 0; i < list.size(); i++)
                if (list.get(i).getPurchaseToken().equals(token)) {
                    try {
                        list.set(i, new Purchase(new JSONObject(list.get(i).getOriginalJson()).put("acknowledged", true).toString(), list.get(i).getSignature()));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
    }
}

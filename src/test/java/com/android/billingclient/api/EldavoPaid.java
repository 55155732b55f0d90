package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Test-only switch of the billing stand-in to paid: an owned purchase that a flow then completes. */
public final class EldavoPaid {

    /** Owns one purchased, unacknowledged product and makes purchase flows end in OK. */
    public static void own(String sku, String orderId, long time) throws JSONException {
        BillingClient.flowResponseCode = BillingClient.BillingResponseCode.OK;
        BillingClient.ownedPurchases.add(new Purchase(new JSONObject().put("orderId", orderId)
                .put("packageName", "com.solnevik.dungeonhero").put("productId", sku).put("purchaseTime", time)
                .put("purchaseState", 1).put("purchaseToken", "token-" + orderId).toString(), "signature"));
    }

    /** Back to unpaid. */
    public static void reset() {
        BillingClient.flowResponseCode = BillingClient.BillingResponseCode.USER_CANCELED;
        BillingClient.ownedPurchases.clear();
    }
}

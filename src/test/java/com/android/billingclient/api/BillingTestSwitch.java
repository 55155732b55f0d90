package com.android.billingclient.api;

import org.json.JSONException;

/**
 * Test-only switch of the billing stand-in: a purchase flow ends in the given code, and an owned
 * purchase can be added. unpaid() puts the stand-in back as the program has it.
 */
public final class BillingTestSwitch {
    private BillingTestSwitch() {
    }

    /** The next purchase flows end in this response code (0 = OK, paid). */
    public static void flowEndsIn(int code) {
        BillingClient.flowResponseCode = code;
    }

    /** Adds an owned, unacknowledged, purchased purchase of the sku; returns it. */
    public static Purchase own(String sku, String token) throws JSONException {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"com.solnevik.dungeonhero\","
                + "\"productId\":\"" + sku + "\",\"purchaseTime\":1700000000000,\"purchaseState\":1,"
                + "\"purchaseToken\":\"" + token + "\",\"acknowledged\":false}", "sig-" + token);
        BillingClient.ownedPurchases.add(purchase);
        return purchase;
    }

    /** A billing answer with this response code, as the Play Store gives it to a listener. */
    public static BillingResult result(int code) {
        return new BillingResult(code, "response " + code);
    }

    /** Back to unpaid: flows are cancelled and nothing is owned. */
    public static void unpaid() {
        BillingClient.flowResponseCode = BillingClient.BillingResponseCode.USER_CANCELED;
        BillingClient.ownedPurchases.clear();
    }
}

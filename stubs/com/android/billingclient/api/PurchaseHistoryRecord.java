// Stand-in for Google Play Billing's PurchaseHistoryRecord (com.android.billingclient.api): a past
// purchase, made by the BillingClient stand-in from an owned purchase.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String purchaseToken;

    PurchaseHistoryRecord(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}

// Stand-in for Google Play Billing's listener com.android.billingclient.api.PurchasesUpdatedListener,
// called by the BillingClient stand-in.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

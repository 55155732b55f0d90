// Stand-in for Google Play Billing's listener com.android.billingclient.api.ConsumeResponseListener,
// called by the BillingClient stand-in.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

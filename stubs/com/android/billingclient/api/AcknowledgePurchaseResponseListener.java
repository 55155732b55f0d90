// Stand-in for Google Play Billing's listener com.android.billingclient.api.AcknowledgePurchaseResponseListener,
// called by the BillingClient stand-in.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

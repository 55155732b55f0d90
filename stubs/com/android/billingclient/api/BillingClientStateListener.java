// Stand-in for Google Play Billing's listener com.android.billingclient.api.BillingClientStateListener,
// called by the BillingClient stand-in.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

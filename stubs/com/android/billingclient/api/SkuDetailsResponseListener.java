// Stand-in for Google Play Billing's listener com.android.billingclient.api.SkuDetailsResponseListener,
// called by the BillingClient stand-in.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}

/*
 * Relays a finished Google Play consume call to Unity by sending the held purchase's original JSON
 * to the acknowledgePurchase handler of PottingMobile; the billing result and token passed in are
 * not read.
 */
package com.solnevik.googlepay;

import com.solnevik.core.UnityPlayerBridge;

class PurchaseAckListener implements com.android.billingclient.api.ConsumeResponseListener {
    final com.android.billingclient.api.Purchase purchase;
    final PayUtil payUtil;

    PurchaseAckListener(PayUtil payUtil, com.android.billingclient.api.Purchase purchase) {
        this.payUtil = payUtil;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(com.android.billingclient.api.BillingResult billingResult, String purchaseToken) {
        UnityPlayerBridge.sendMsg("PottingMobile", "acknowledgePurchase", purchase.getOriginalJson());
    }
}

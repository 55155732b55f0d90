package com.solnevik.googlepay;

import com.solnevik.core.UnityPlayerBridge;

class PurchaseAckListener implements com.android.billingclient.api.i {
    final com.android.billingclient.api.j purchase;
    final PayUtil payUtil;

    PurchaseAckListener(PayUtil payUtil, com.android.billingclient.api.j purchase) {
        this.payUtil = payUtil;
        this.purchase = purchase;
    }

    @Override
    public void a(com.android.billingclient.api.g billingResult, String purchaseToken) {
        UnityPlayerBridge.sendMsg("PottingMobile", "acknowledgePurchase", purchase.b());
    }
}

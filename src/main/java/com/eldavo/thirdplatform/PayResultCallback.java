package com.eldavo.thirdplatform;

import android.util.Log;

import com.solnevik.googlepay.PayCallBack;

/** Completes a bought product: emits the transaction and sends the purchase event; a failure is logged. */
class PayResultCallback implements PayCallBack {

    final ThirdPlatformPurchase purchase;
    final String id;

    PayResultCallback(ThirdPlatformPurchase purchase, String id) {
        this.purchase = purchase;
        this.id = id;
    }

    @Override
    public void onPaySuccess() {
        purchase.processProduct(id);
        purchase.addProductEvent(id);
    }

    @Override
    public void onPayFail(String code) {
        Log.i("ThirdPlatformPurchase", "pay fail." + id + " code:" + code);
    }
}

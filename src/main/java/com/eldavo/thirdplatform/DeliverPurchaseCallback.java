package com.eldavo.thirdplatform;

import com.android.billingclient.api.Purchase;

/** Called when a purchase is verified: emits its transaction and sends the purchase event. */
class DeliverPurchaseCallback implements PurchaseVerification.VerificationCallback {

    final ThirdPlatformPurchase purchase;
    final Purchase item;

    DeliverPurchaseCallback(ThirdPlatformPurchase purchase, Purchase item) {
        this.purchase = purchase;
        this.item = item;
    }

    @Override
    public void call() {
        purchase.processProduct(item);
        purchase.addProductEvent(item);
    }
}

/*
 * Carries the product id to the UI thread, where it starts the subscription purchase through
 * ThirdPlatformPurchase._buySubscribeProduct.
 */
package com.eldavo.thirdplatform;

/** Posted to the UI thread by ThirdPlatformPurchase.buySubscribeProduct. */
class BuySubscribeProductTask implements Runnable {

    final ThirdPlatformPurchase purchase;
    final String id;

    BuySubscribeProductTask(ThirdPlatformPurchase purchase, String id) {
        this.purchase = purchase;
        this.id = id;
    }

    @Override
    public void run() {
        purchase._buySubscribeProduct(id);
    }
}

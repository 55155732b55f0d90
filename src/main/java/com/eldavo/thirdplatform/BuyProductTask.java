package com.eldavo.thirdplatform;

/** Posted to the UI thread by ThirdPlatformPurchase.buyProduct: starts the purchase. */
class BuyProductTask implements Runnable {

    final ThirdPlatformPurchase purchase;
    final String id;

    BuyProductTask(ThirdPlatformPurchase purchase, String id) {
        this.purchase = purchase;
        this.id = id;
    }

    @Override
    public void run() {
        purchase._buyProduct(id);
    }
}

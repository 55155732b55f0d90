package com.eldavo.thirdplatform;

/** Posted to the UI thread by ThirdPlatformPurchase.listenTransactionCompleted: queries owned purchases. */
class ListenTransactionTask implements Runnable {

    final ThirdPlatformPurchase purchase;

    ListenTransactionTask(ThirdPlatformPurchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public void run() {
        purchase._listenTransactionCompleted();
    }
}

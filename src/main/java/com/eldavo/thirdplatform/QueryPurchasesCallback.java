/*
 * Sends each owned purchase through one shared PurchaseVerification, giving every purchase its own
 * DeliverPurchaseCallback. Only purchases the server accepts are processed and reported; an empty
 * result is only logged.
 */
package com.eldavo.thirdplatform;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.solnevik.googlepay.QueryPurchasesListener;

import java.util.List;

/** Re-delivers each owned purchase once the verification server accepts it. */
class QueryPurchasesCallback implements QueryPurchasesListener {

    final ThirdPlatformPurchase purchase;
    final PurchaseVerification verification = new PurchaseVerification();

    QueryPurchasesCallback(ThirdPlatformPurchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public void onNoData() {
        Log.i("ThirdPlatformPurchase", "no owned purchases");
    }

    @Override
    public void onSuccess(List<Purchase> tradeHistory) {
        // All verification requests are queued here in one pass; their replies are handled as each
        // arrives.
        for (Purchase item : tradeHistory) {
            verification.verify(item, new DeliverPurchaseCallback(purchase, item));
        }
    }
}

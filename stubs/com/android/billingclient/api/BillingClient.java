// Stand-in for Google Play Billing's client (com.android.billingclient.api.BillingClient, the 3.x
// API): no Play Store is reachable here, so it answers unpaid. Setup succeeds; sku details come
// from SkuCatalogue; a purchase flow ends in USER_CANCELED with no purchase; no purchase is owned
// and there is no history. Every answer arrives on the main looper. Only code in this package (the
// tests) can switch it to paid, through flowResponseCode and ownedPurchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillingClient {

    /** The response codes this stand-in answers with. */
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    /** The code a purchase flow ends in; no main code sets it. */
    static int flowResponseCode = BillingResponseCode.USER_CANCELED;
    /** The purchases owned; a flow ending in OK hands over those of its sku. Only tests fill it. */
    static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This does nothing here, whereas the real 3.x builder requires this call and its build
         * throws without it.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This builds without checking for a listener or context, which the real builder does
         * check.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Setup always answers OK on the next main-looper turn, and onBillingServiceDisconnected is
     * never called.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        System.out.println("BillingClient.startConnection");
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = SkuCatalogue.find(params.skus, params.type);
        System.out.println("BillingClient.querySkuDetailsAsync " + params.type + " " + params.skus + " -> " + details);
        main.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /**
     * The activity is ignored and no purchase screen opens, so the flow answers only with
     * flowResponseCode and the owned purchases of the sku.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int code = flowResponseCode;
        final List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getSku().equals(params.skuDetails.getSku())) {
                purchases.add(purchase);
            }
        }
        System.out.println("BillingClient.launchBillingFlow " + params.skuDetails.getSku() + " -> " + code);
        main.post(() -> listener.onPurchasesUpdated(result(code), code == BillingResponseCode.OK ? purchases : null));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        System.out.println("BillingClient.acknowledgePurchase " + params.purchaseToken + " -> " + code);
        final BillingResult answer = result(code);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Iterator<Purchase> it = ownedPurchases.iterator(); it.hasNext(); ) {
            if (it.next().getPurchaseToken().equals(params.purchaseToken)) {
                it.remove();
                code = BillingResponseCode.OK;
            }
        }
        System.out.println("BillingClient.consumeAsync " + params.purchaseToken + " -> " + code);
        final BillingResult answer = result(code);
        main.post(() -> responseListener.onConsumeResponse(answer, params.purchaseToken));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = owned(skuType);
        System.out.println("BillingClient.queryPurchases " + skuType + " -> " + purchases);
        return new Purchase.PurchasesResult(purchases);
    }

    /**
     * Only owned purchases are listed, so a consumed one drops out of the history, unlike Play,
     * which keeps the latest purchase of each sku.
     */
    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener responseListener) {
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : owned(skuType)) {
            records.add(new PurchaseHistoryRecord(purchase.getPurchaseToken()));
        }
        System.out.println("BillingClient.queryPurchaseHistoryAsync " + skuType + " -> " + records.size());
        main.post(() -> responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records));
    }

    private static List<Purchase> owned(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : ownedPurchases) {
            if (skuType.equals(SkuCatalogue.typeOf(purchase.getSku()))) {
                purchases.add(purchase);
            }
        }
        return purchases;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response " + code);
    }
}

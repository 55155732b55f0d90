/*
 * Runs in-app purchases for a fixed product list. init registers a purchase-query listener and
 * starts a detail query for every listed SKU, handing it mProductDetailMap, which the price lookup
 * and tracking read later. buyProduct and listenTransactionCompleted post to the UI thread, where
 * PayUtil starts a purchase or a purchase query. processProduct reports a purchase to the script
 * as 'onTransactionCompleted', and addProductEvent sends it to AppsFlyer as a purchase or
 * subscribe event.
 */
package com.eldavo.thirdplatform;

import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.solnevik.googlepay.PayUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ThirdPlatformPurchase {

    /**
     * Lookups scan this array in order; an id missing here has no list price or subscription flag
     * for tracking.
     */
    private static final SkuEntry[] SKUSEntries = {
        new SkuEntry("com.solnevik.dungeonhero.gem400.1.99", 1.99, false),
        new SkuEntry("com.solnevik.dungeonhero.gem1k.4.99", 4.99, false),
        new SkuEntry("com.solnevik.dungeonhero.gem2k.9.99", 9.99, false),
        new SkuEntry("com.solnevik.dungeonhero.gem4k.19.99", 19.99, false),
        new SkuEntry("com.solnevik.dungeonhero.gem6k.32.99", 32.99, false),
        new SkuEntry("com.solnevik.dungeonhero.gem10k.49.99", 49.99, false),
        new SkuEntry("com.solnevik.dungeonhero.vip.9.99", 9.99, false),
        new SkuEntry("com.solnevik.dungeonhero.token.12.99", 12.99, false),
        new SkuEntry("com.solnevik.dungeonhero.removeads", 9.99, false),
    };

    private static final String TAG = "ThirdPlatformPurchase";

    private ThirdPlatform mThirdPlatform;

    /**
     * Keyed by SKU; read by getProductPriceText and addProductEvent.
     */
    private Map<String, com.android.billingclient.api.SkuDetails> mProductDetailMap = new HashMap<>();

    /**
     * Makes queryPurchases run at most once per instance, however often the script asks.
     */
    private boolean mIsListenedTransactionCompleted = false;

    private PayUtil mPayUtil = new PayUtil();

    public void init(ThirdPlatform tp) {
        mThirdPlatform = tp;
        initProduct();
    }

    public boolean isProductReady() {
        return true;
    }

    public String getProductPriceText(String id) {
        Log.i(TAG, "_getProductPriceText." + id);
        // Returns the store's formatted price, or an empty string when no detail for the id is in
        // the map yet.
        com.android.billingclient.api.SkuDetails detail = mProductDetailMap.get(id);
        if (detail != null) {
            return detail.getPrice();
        }
        return "";
    }

    public void listenTransactionCompleted() {
        mThirdPlatform.runOnUIThread(new ListenTransactionTask(this));
    }

    final void _listenTransactionCompleted() {
        if (mIsListenedTransactionCompleted) {
            return;
        }

        mIsListenedTransactionCompleted = true;
        mPayUtil.queryPurchases(mThirdPlatform.mActivity,"inapp");
    }

    public void buySubscribeProduct(String id) {
        mThirdPlatform.runOnUIThread(new BuySubscribeProductTask(this, id));
    }

    final void _buySubscribeProduct(final String id) {
        Log.i(TAG, "_buySubscribeProduct." + id);
    }

    public void buyProduct(String id) {
        mThirdPlatform.runOnUIThread(new BuyProductTask(this, id));
    }

    final void _buyProduct(final String id) {
        Log.i(TAG, "_buyProduct." + id);
        // A new callback bound to this id replaces any earlier one before the payment starts, so a
        // result is tied to the most recently requested product.
        mPayUtil.setPayCallBack(new PayResultCallback(this, id));
        mPayUtil.InternalPay(mThirdPlatform.mActivity, id, "inapp","");
    }

    public void restoreCompletedTransactions() {


    }

    private SkuEntry getSKUEntry(String id) {
        for (int i = 0; i < SKUSEntries.length; i++) {
            if (id.equals(SKUSEntries[i].sku)) {
                return SKUSEntries[i];
            }
        }
        return null;
    }

    void processProduct(com.android.billingclient.api.Purchase purchase) {
        // Uses the store's own order id and purchase time, the time in milliseconds as a bare
        // number.
        String event = String.format("cc.director.emit('onTransactionCompleted', '%s', '%s', %d);", purchase.getSku(), purchase.getOrderId(), purchase.getPurchaseTime());
        mThirdPlatform.safeRunScript(event);
    }

    void processProduct(String productId) {
        // With no store purchase, the order id is a random UUID and the time is now in
        // milliseconds, so repeated calls for one product never share an order id.
        String event = String.format("cc.director.emit('onTransactionCompleted', '%s', '%s', %d);", productId, UUID.randomUUID().toString(), (new Date()).getTime());
        mThirdPlatform.safeRunScript(event);
    }

    private void initProduct() {
        Log.i(TAG, "initProduct");
        mPayUtil.setQueryPurchasesListener(new QueryPurchasesCallback(this));
        List<String> skus = new ArrayList<>();
        for (SkuEntry entry : SKUSEntries) {
            skus.add(entry.sku);
        }
        // The detail query gets mProductDetailMap itself, so whatever it stores there is seen by
        // getProductPriceText and addProductEvent.
        new ProductDetailsQuery(mThirdPlatform.mActivity, mPayUtil, skus, mProductDetailMap).start();
    }

    void addProductEvent(com.android.billingclient.api.Purchase purchase) {
        Log.i(TAG, "product add event." + purchase.toString());
        addProductEvent(purchase.getSku());
    }

    void addProductEvent(String productId) {
        Map<String, Object> addEventValue = new HashMap<String, Object>();
        com.android.billingclient.api.SkuDetails detail = mProductDetailMap.get(productId);
        // Nothing is tracked for a product whose details are not in the map.
        if (detail != null) {
            SkuEntry sku = getSKUEntry(productId);
            // Integer division of the micros truncates, e.g. 4990000 / 1000000 gives 4.
            addEventValue.put(AFInAppEventParameterName.REVENUE,  detail.getPriceAmountMicros() / 1000000L);
            addEventValue.put(AFInAppEventParameterName.CURRENCY, detail.getPriceCurrencyCode());

            // These puts replace the two above under the same keys, so the event carries the list
            // price and "USD", e.g. 4.99 USD for the gem1k product.
            addEventValue.put(AFInAppEventParameterName.REVENUE,  sku.price);
            addEventValue.put(AFInAppEventParameterName.CURRENCY, "USD");

            addEventValue.put(AFInAppEventParameterName.CONTENT_ID, productId);

            for (String key : addEventValue.keySet()) {
                Object tempval = addEventValue.get(key);
                if (tempval != null) {
                    Log.i(TAG, key + ":" + tempval.toString());
                }
            }

            // The entry's subscription flag chooses SUBSCRIBE over PURCHASE; every listed entry
            // has it set to false.
            if (sku.subscription) {
                Log.i(TAG, "trackEvent subscribe");
                AppsFlyerLib.getInstance().trackEvent(mThirdPlatform.mActivity.getApplicationContext(), AFInAppEventType.SUBSCRIBE, addEventValue);
            }
            else {
                Log.i(TAG, "trackEvent purchase");
                AppsFlyerLib.getInstance().trackEvent(mThirdPlatform.mActivity.getApplicationContext(), AFInAppEventType.PURCHASE, addEventValue);
            }
        }

    }
}

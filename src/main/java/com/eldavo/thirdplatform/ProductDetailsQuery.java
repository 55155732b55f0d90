/*
 * Owns a billing client built with the given purchase listener. start connects it, and once setup
 * reports OK the client asks for details of the listed skus as in-app products. Each detail that
 * comes back is put into the shared map under its sku. Readers of the map therefore see entries
 * only after the asynchronous reply has arrived.
 */
package com.eldavo.thirdplatform;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.Map;

/** Asks the billing client for the in-app products' details and keeps them by sku in the map given. */
class ProductDetailsQuery implements BillingClientStateListener, SkuDetailsResponseListener {

    final BillingClient client;
    final List<String> skus;
    final Map<String, SkuDetails> detailMap;

    ProductDetailsQuery(Activity activity, PurchasesUpdatedListener listener, List<String> skus, Map<String, SkuDetails> detailMap) {
        this.client = BillingClient.newBuilder(activity).setListener(listener).enablePendingPurchases().build();
        this.skus = skus;
        this.detailMap = detailMap;
    }

    void start() {
        client.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any result other than OK ends the query with nothing logged, and the map stays as it
        // was.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType("inapp").build();
            client.querySkuDetailsAsync(params, this);
        }
    }

    /**
     * Nothing reconnects the client, so after a disconnect the map keeps only what had arrived
     * before it.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // A null list adds nothing. A sku that comes back twice keeps the later detail, because
        // put overwrites.
        if (skuDetailsList != null) {
            for (SkuDetails detail : skuDetailsList) {
                detailMap.put(detail.getSku(), detail);
            }
        }
    }
}

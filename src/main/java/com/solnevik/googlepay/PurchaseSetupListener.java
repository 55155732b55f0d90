/*
 * Once the connection for a finished purchase is set up, queries inapp details for the purchased
 * SKU so InAppPurchaseQueryListener can report the purchase with its price.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.List;

class PurchaseSetupListener implements BillingClientStateListener {
	final PayUtil         payUtil;
	final List            productIds;
	final Purchase        purchase;
	
	PurchaseSetupListener(PayUtil payUtil, List list, Purchase purchase) {
		this.payUtil = payUtil;
		this.productIds = list;
		this.purchase = purchase;
	}
	
	//查询商品信息
	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		// If setup fails, nothing happens and the purchase is not reported.
		if (billingResult.getResponseCode()==0) {
			SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
			builder.setSkusList(this.productIds);
			// InAppPurchaseQueryListener receives this builder and reuses it for the subs query.
			builder.setType("inapp");
			//查询单次购买的商品
			this.payUtil.billingClient.querySkuDetailsAsync(builder.build(), new InAppPurchaseQueryListener(this, builder));
		}
	}
	
	@Override
	public void onBillingServiceDisconnected() {
	}
}

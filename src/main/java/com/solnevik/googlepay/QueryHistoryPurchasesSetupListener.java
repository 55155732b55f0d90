/*
 * Once billing connection setup finishes, requests the purchase history of one SKU type and hands
 * the result to HistoryPurchaseResponseListener.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class QueryHistoryPurchasesSetupListener implements BillingClientStateListener {
	final PayUtil payUtil;
	final         String  skuType;
	
	QueryHistoryPurchasesSetupListener(PayUtil payUtil, String skuType) {
		this.payUtil = payUtil;
		this.skuType = skuType;
	}
	
	//获取购买历史
	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		// This runs even when setup failed, because the result code is not checked.
		payUtil.billingClient.queryPurchaseHistoryAsync(skuType, new HistoryPurchaseResponseListener(this));
	}
	
	@Override
	public void onBillingServiceDisconnected() {
	}
}

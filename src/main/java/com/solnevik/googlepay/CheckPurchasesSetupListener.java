/*
 * Once billing connection setup finishes, reads the cached purchases of one SKU type and hands
 * each unacknowledged one to PayUtil.handleCheckPurchase, which consumes or acknowledges it.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

//与gp服务链接的回调通知 检查购买信息
class CheckPurchasesSetupListener implements BillingClientStateListener {
	final PayUtil payUtil;
	final String  skuType;
	
	CheckPurchasesSetupListener(PayUtil payUtil, String skuType) {
		this.payUtil = payUtil;
		this.skuType = skuType;
	}
	
	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		// This runs whatever the setup result code was; queryPurchases reads the library's local
		// purchase cache synchronously.
		Purchase.PurchasesResult purchasesResults = payUtil.billingClient.queryPurchases(skuType);
		if (purchasesResults.getPurchasesList()!=null) {
			for (int i = 0; i < purchasesResults.getPurchasesList().size(); i++) {
				// Acknowledged purchases are skipped, so a settled purchase is not processed
				// twice.
				if (!purchasesResults.getPurchasesList().get(i).isAcknowledged()) {
					payUtil.handleCheckPurchase(skuType, purchasesResults.getPurchasesList().get(i));
				}
			}
		}
	}
	
	@Override
	public void onBillingServiceDisconnected() {
	}
}

/*
 * After connection setup, reads the cached purchases of one SKU type and settles each through
 * PayUtil.handlePurchase. It sends their original JSON strings to PottingMobile as a JSON array
 * and passes the full list to the QueryPurchasesListener.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//检查购买信息
class QueryPurchasesSetupListener implements BillingClientStateListener {
	final PayUtil payUtil;
	final String  skuType;
	
	QueryPurchasesSetupListener(PayUtil payUtil, String skuType) {
		this.payUtil = payUtil;
		this.skuType = skuType;
	}
	
	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		//从缓存中获取订单信息
		Purchase.PurchasesResult purchasesResults = payUtil.billingClient.queryPurchases(skuType);
		// Despite its name, this holds each purchase's original JSON; an empty cache sends "[]"
		// and still calls onSuccess with the empty list.
		List<String> purchaseTokenList = new ArrayList<>();
		if (purchasesResults.getPurchasesList()!=null) {
			for (int i = 0; i < purchasesResults.getPurchasesList().size(); i++) {
				purchaseTokenList.add(purchasesResults.getPurchasesList().get(i).getOriginalJson());
				// handlePurchase does nothing for acknowledged or non-PURCHASED entries, but every
				// entry is still listed.
				payUtil.handlePurchase(skuType, purchasesResults.getPurchasesList().get(i));
			}
			JSONArray ptl = new JSONArray(purchaseTokenList);
			LogUtils.d(PayUtil.TAG, ptl.toString());
			UnityPlayerBridge.sendMsg("PottingMobile", "Purchase", ptl.toString());
			if (payUtil.mQueryPurchasesListener!=null) {
				payUtil.mQueryPurchasesListener.onSuccess(purchasesResults.getPurchasesList());
			}
		} else {
			// Only a null purchase list leads to onNoData and an empty-string message.
			if (payUtil.mQueryPurchasesListener!=null) {
				payUtil.mQueryPurchasesListener.onNoData();
			}
			UnityPlayerBridge.sendMsg("PottingMobile", "Purchase", "");
		}
	}
	
	@Override
	public void onBillingServiceDisconnected() {
	}
}

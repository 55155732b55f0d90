/*
 * Collects the purchase tokens from a purchase history query and sends them to PottingMobile as a
 * HistoryPurchase message built by PayUtil.listToJson.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

class HistoryPurchaseResponseListener implements PurchaseHistoryResponseListener {
	final QueryHistoryPurchasesSetupListener parent;
	
	HistoryPurchaseResponseListener(QueryHistoryPurchasesSetupListener parent) {
		this.parent = parent;
	}
	
	//获取购买历史的回调
	@Override
	public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
		List<String> purchaseTokenList = new ArrayList<>();
		// A null list sends an empty string, and so does an empty list, because listToJson returns
		// "" when there are no ids.
		if (purchasesList != null) {
			for (int i = 0; i < purchasesList.size(); i++) {
				purchaseTokenList.add(purchasesList.get(i).getPurchaseToken());
			}
			// Tokens are joined without quotes, so tokens t1 and t2 give [t1,t2].
			String jsonString = parent.payUtil.listToJson(purchaseTokenList);
			LogUtils.d(PayUtil.TAG, jsonString);
			UnityPlayerBridge.sendMsg("PottingMobile", "HistoryPurchase", jsonString);
		} else {
			UnityPlayerBridge.sendMsg("PottingMobile", "HistoryPurchase", "");
		}
	}
}

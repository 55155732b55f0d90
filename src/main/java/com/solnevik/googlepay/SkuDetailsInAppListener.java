/*
 * Adds the original JSON of each inapp SKU detail to the shared skuDetails list. It then reuses
 * the same builder to query the ids as subs and hands off to SkuDetailsSubsListener.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

//单次购买商品信息的回调
class SkuDetailsInAppListener implements SkuDetailsResponseListener {
	final QuerySkuDetailSetupListener parent;
	final SkuDetailsParams.Builder    queryBuilder;
	
	SkuDetailsInAppListener(QuerySkuDetailSetupListener parent, SkuDetailsParams.Builder queryBuilder) {
		this.parent = parent;
		this.queryBuilder = queryBuilder;
	}
	
	@Override
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
		if (skuDetailsList!=null && skuDetailsList.size() > 0) {
			for (SkuDetails skuDetail : skuDetailsList) {
				parent.skuDetails.add(skuDetail.getOriginalJson());
			}
		}
		//查询订阅商品信息
		queryBuilder.setSkusList(parent.skus);
		// The subs query runs even after an error or an empty inapp result, so
		// SkuDetailsSubsListener still sends the SkuDetail message.
		queryBuilder.setType("subs");
		parent.payUtil.billingClient.querySkuDetailsAsync(queryBuilder.build(), new SkuDetailsSubsListener(this));
	}
}

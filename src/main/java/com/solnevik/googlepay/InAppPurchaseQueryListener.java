/*
 * Second step of reporting a finished purchase. For each one-time SKU detail returned, it reports
 * the purchase with its price in micros and its currency as inapp. It then queries the same
 * product ids as subscriptions so SubsPurchaseValidator can report the subs case.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.solnevik.core.SolneVikSdk;

import java.util.List;

/**
 * 单次购买
 */
class InAppPurchaseQueryListener implements SkuDetailsResponseListener {
	final PurchaseSetupListener     outer;
	final SkuDetailsParams.Builder  queryBuilder;
	
	InAppPurchaseQueryListener(PurchaseSetupListener outer, SkuDetailsParams.Builder queryBuilder) {
		this.outer = outer;
		this.queryBuilder = queryBuilder;
	}
	
	@Override
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
		if (list!=null && list.size() > 0) {
			for (SkuDetails skuDetails : list) {
				PayUtil.validateAndTrackInAppPurchase(outer.payUtil.actId,
						SolneVikSdk.PUBLIC_KEY,
						outer.purchase.getSignature(),
						outer.purchase.getOriginalJson(),
						skuDetails.getPriceAmountMicros(),
						skuDetails.getPriceCurrencyCode(),
						"inapp");
			}
		}
		//查询订阅相关信息
		SkuDetailsParams.Builder subsBuilder = queryBuilder;
		// subsBuilder is the same object as queryBuilder, so these setters change the builder
		// built below; the subs query runs even when the inapp lookup returned nothing.
		subsBuilder.setSkusList(this.outer.productIds);
		subsBuilder.setType("subs");
		this.outer.payUtil.billingClient.querySkuDetailsAsync(queryBuilder.build(), new SubsPurchaseValidator(this));
	}
}

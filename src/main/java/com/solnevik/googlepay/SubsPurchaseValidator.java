/*
 * Last step of reporting a finished purchase. For each subscription detail returned for the
 * purchased SKU, it passes the purchase, its signature, the price in micros and the currency to
 * validateAndTrackInAppPurchase as subs.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.solnevik.core.SolneVikSdk;

import java.util.List;

/**
 * 上报订阅接口
 */
class SubsPurchaseValidator implements SkuDetailsResponseListener {
	final InAppPurchaseQueryListener parent;
	
	SubsPurchaseValidator(InAppPurchaseQueryListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
		// A null or empty list reports nothing.
		if (list!=null && list.size() > 0) {
			for (SkuDetails skuDetails : list) {
				PayUtil.validateAndTrackInAppPurchase(parent.outer.payUtil.actId,
						SolneVikSdk.PUBLIC_KEY,
						parent.outer.purchase.getSignature(),
						parent.outer.purchase.getOriginalJson(),
						skuDetails.getPriceAmountMicros(),
						skuDetails.getPriceCurrencyCode(),
						"subs");
			}
		}
	}
}

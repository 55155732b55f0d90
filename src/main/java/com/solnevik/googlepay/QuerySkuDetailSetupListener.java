/*
 * First step of querySkuDetail after connection setup: queries the given ids as inapp products,
 * and SkuDetailsInAppListener then queries them as subs. Both fill the skuDetails list held here.
 */
package com.solnevik.googlepay;

import android.app.Activity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.List;

//Google Services 连接成功的回调
class QuerySkuDetailSetupListener implements BillingClientStateListener {
	final PayUtil payUtil;
	final List            skus;
	final List                   skuDetails;
	/**
	 * SkuDetailsSubsListener uses this activity to open the SPUtils store.
	 */
	final Activity               activity;
	
	QuerySkuDetailSetupListener(PayUtil payUtil, List skus, List skuDetails, Activity activity) {
		this.payUtil = payUtil;
		this.skus = skus;
		this.skuDetails = skuDetails;
		this.activity = activity;
	}
	
	//查询商品信息
	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		// If setup fails, no query runs and no SkuDetail message is sent.
		if (billingResult.getResponseCode()==0) {
			SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
			builder.setSkusList(this.skus);
			builder.setType("inapp");
			//查询单次购买的商品
			payUtil.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsInAppListener(this, builder));
		}
	}
	
	@Override
	public void onBillingServiceDisconnected() {
	}
}

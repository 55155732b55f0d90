/*
 * Receives the SKU detail lookup for a purchase. It either opens the purchase screen for the entry
 * whose SKU equals skuId, or maps the failure to a result code. Each failure goes to three places:
 * an internalPayResult message to PottingMobile, PayCallBack.onPayFail when a callback is set, and
 * a PayFail statistics event with projectId and errorMsg.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import java.util.List;

class PurchaseFlowListener implements SkuDetailsResponseListener {
	final PayUtil payUtil;
	final String  skuId;
	
	PurchaseFlowListener(PayUtil payUtil, String skuId) {
		this.payUtil = payUtil;
		this.skuId = skuId;
	}
	
	//选择商品的回调
	@Override
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
		// Code 0 with a non-empty list opens the flow; an OK result with no details falls to the
		// last branch and reports 0.
		if (billingResult.getResponseCode()==0 && skuDetailsList!=null && skuDetailsList.size() > 0) {
			for (SkuDetails skuDetail : skuDetailsList) {
				if (skuDetail.getSku().equals(skuId)) {
					BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
					builder.setSkuDetails(skuDetail);
					//发起购买
					BillingFlowParams flowParams = builder.build();
					// The outcome arrives later in PayUtil.onPurchasesUpdated; this uses the
					// activity stored by InternalPay.
					payUtil.billingClient.launchBillingFlow(payUtil.activity, flowParams);
				}
			}
		} else if (billingResult.getResponseCode()==7) {
			// Code 7 is ITEM_ALREADY_OWNED, reported as 4.
			UnityPlayerBridge.sendMsg("PottingMobile", "internalPayResult", "4");
			if (payUtil.mPayCallBack!=null) {
				payUtil.mPayCallBack.onPayFail("4");
			}
			com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
			params.put("projectId", skuId);
			params.put("errorMsg", "4");
			PayUtil.sendEvent("PayFail", params.toJSONString());
		} else if (billingResult.getResponseCode()==4) {
			// Code 4 is ITEM_UNAVAILABLE, reported as 3.
			UnityPlayerBridge.sendMsg("PottingMobile", "internalPayResult", "3");
			if (payUtil.mPayCallBack!=null) {
				payUtil.mPayCallBack.onPayFail("3");
			}
			com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
			params.put("projectId", skuId);
			params.put("errorMsg", "3");
			PayUtil.sendEvent("PayFail", params.toJSONString());
		} else {
			UnityPlayerBridge.sendMsg("PottingMobile", "internalPayResult", "0");
			LogUtils.e("ResponseCode:" + billingResult.getResponseCode());
			
			if (payUtil.mPayCallBack!=null) {
				payUtil.mPayCallBack.onPayFail("0");
			}
			
			com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
			params.put("projectId", skuId);
			params.put("errorMsg", "0");
			PayUtil.sendEvent("PayFail", params.toJSONString());
		}
	}
}

package com.solnevik.googlepay;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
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
		if (billingResult.b()==0 && skuDetailsList!=null && skuDetailsList.size() > 0) {
			for (SkuDetails skuDetail : skuDetailsList) {
				if (skuDetail.e().equals(skuId)) {
					BillingFlowParams.Builder builder = BillingFlowParams.e();
					builder.setSkuDetails(skuDetail);
					//发起购买
					BillingFlowParams flowParams = builder.a();
					payUtil.billingClient.launchBillingFlow(payUtil.activity, flowParams);
				}
			}
		} else if (billingResult.b()==7) {
			UnityPlayerBridge.sendMsg("PottingMobile", "internalPayResult", "4");
			if (payUtil.mPayCallBack!=null) {
				payUtil.mPayCallBack.onPayFail("4");
			}
			d.a.a.e_2 params = new d.a.a.e_2();
			params.put("projectId", skuId);
			params.put("errorMsg", "4");
			PayUtil.sendEvent("PayFail", params.a());
		} else if (billingResult.b()==4) {
			UnityPlayerBridge.sendMsg("PottingMobile", "internalPayResult", "3");
			if (payUtil.mPayCallBack!=null) {
				payUtil.mPayCallBack.onPayFail("3");
			}
			d.a.a.e_2 params = new d.a.a.e_2();
			params.put("projectId", skuId);
			params.put("errorMsg", "3");
			PayUtil.sendEvent("PayFail", params.a());
		} else {
			UnityPlayerBridge.sendMsg("PottingMobile", "internalPayResult", "0");
			LogUtils.e("ResponseCode:" + billingResult.b());
			
			if (payUtil.mPayCallBack!=null) {
				payUtil.mPayCallBack.onPayFail("0");
			}
			
			d.a.a.e_2 params = new d.a.a.e_2();
			params.put("projectId", skuId);
			params.put("errorMsg", "0");
			PayUtil.sendEvent("PayFail", params.a());
		}
	}
}

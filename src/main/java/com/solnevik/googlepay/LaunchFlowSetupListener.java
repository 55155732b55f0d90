/*
 * Continues InternalPay after billing connection setup. On success it starts the SKU lookup and
 * purchase flow; otherwise it reports result -1 to PottingMobile and to the pay callback.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

/**
 *与gp服务链接的回调通知
 */
class LaunchFlowSetupListener implements BillingClientStateListener {
	final PayUtil payUtil;
	final String  skuId;
	final String  skuType;
	
	LaunchFlowSetupListener(PayUtil payUtil, String skuId, String skuType) {
		this.payUtil = payUtil;
		this.skuId = skuId;
		this.skuType = skuType;
	}
	
	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		/**
		 * 重连成功后进行选择商品
		 */
		if (billingResult.getResponseCode()==0) {
			// Response code 0 is OK in the Play Billing library.
			payUtil.launchBillingFlow(skuId, skuType);
		} else {
			LogUtils.e(PayUtil.TAG, billingResult.getDebugMessage());
			// -1 is PayUtil's NO_SERVICE code; the debug message is only logged.
			UnityPlayerBridge.sendMsg("PottingMobile", "internalPayResult", "-1");
			if (payUtil.mPayCallBack!=null) {
				payUtil.mPayCallBack.onPayFail("-1");
			}
		}
	}
	
	@Override
	public void onBillingServiceDisconnected() {
	}
}

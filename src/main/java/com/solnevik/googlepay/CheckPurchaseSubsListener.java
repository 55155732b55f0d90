/*
 * Handles the acknowledge result for an unacknowledged subscription found by a purchase check. It
 * tells PottingMobile that a subs check finished, without looking at the result code.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.solnevik.core.UnityPlayerBridge;

//异步检查订阅类型的
class CheckPurchaseSubsListener implements AcknowledgePurchaseResponseListener {
	final PayUtil payUtil;
	
	CheckPurchaseSubsListener(PayUtil payUtil) {
		this.payUtil = payUtil;
	}
	
	@Override
	public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
		UnityPlayerBridge.sendMsg("PottingMobile", "CheckPurchase", "subs");
	}
}

/*
 * Handles the consume result for an unacknowledged one-time purchase found by a purchase check. It
 * tells PottingMobile that an inapp check finished, whatever the result code or token.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.solnevik.core.UnityPlayerBridge;

class CheckPurchaseInAppListener implements ConsumeResponseListener {
	final PayUtil payUtil;
	
	CheckPurchaseInAppListener(PayUtil payUtil) {
		this.payUtil = payUtil;
	}
	
	@Override
	public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
		UnityPlayerBridge.sendMsg("PottingMobile", "CheckPurchase", "inapp");
	}
}

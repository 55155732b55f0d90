/*
 * Forwards the original JSON of a subscription purchase from the normal pay flow to the
 * PottingMobile object once acknowledging it finishes.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.solnevik.core.UnityPlayerBridge;

class AcknowledgePurchaseListener implements AcknowledgePurchaseResponseListener {
	final PayUtil  payUtil;
	final Purchase purchase;
	
	AcknowledgePurchaseListener(PayUtil payUtil, Purchase purchase) {
		this.payUtil = payUtil;
		this.purchase = purchase;
	}
	
	@Override
	public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
		// The result code is not checked, so a failed acknowledgement sends the same message.
		UnityPlayerBridge.sendMsg("PottingMobile", "acknowledgePurchase", purchase.getOriginalJson());
	}
}

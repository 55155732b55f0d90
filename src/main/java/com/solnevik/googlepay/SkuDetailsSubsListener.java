/*
 * Final step of querySkuDetail: appends subscription details to the shared list, sends the whole
 * list as one SkuDetail message and caches it in SPUtils under SkuDetail, where PayUtil.send reads
 * it.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.core.utils.SPUtils;

import java.util.List;

/**
 * 订阅类型 查询商品
 */
class SkuDetailsSubsListener implements SkuDetailsResponseListener {
	final SkuDetailsInAppListener parent;
	
	SkuDetailsSubsListener(SkuDetailsInAppListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
		if (skuDetailsList!=null && skuDetailsList.size() > 0) {
			for (SkuDetails skuDetail : skuDetailsList) {
				this.parent.parent.skuDetails.add(skuDetail.getOriginalJson());
			}
		}
		//异常回调后也需要调用
		String jsonStr = parent.parent.payUtil.listToJson(parent.parent.skuDetails);
		LogUtils.d("SKU", jsonStr);
		//返回Json形式的数据到前端
		UnityPlayerBridge.sendMsg("PottingMobile", "SkuDetail", jsonStr);
		SPUtils mSPUtils = new SPUtils(parent.parent.activity);
		mSPUtils.putString("SkuDetail", jsonStr);
	}
}

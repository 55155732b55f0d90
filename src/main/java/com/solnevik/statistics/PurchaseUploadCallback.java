/*
 * Handles the server's reply to a purchase upload. It keeps the currency, revenue, validation JSON
 * and purchase that the upload was made with. On failure, it reports the SKU, order and user ID as
 * a custom event. On success, it clears the stored pending purchase, passes the validation JSON
 * with the server's orderstate to Unity, and records revenue only when the upload state is 0.
 */
package com.solnevik.statistics;

import android.text.TextUtils;

import com.solnevik.api.ApiManager;
import com.solnevik.api.config.PurchaseBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.SPUtils;

final class PurchaseUploadCallback implements NetCallBack {
    final String currencyCode;
    final long revenue;
    final String validateJson;
    final PurchaseBean purchase;
    PurchaseUploadCallback(String currencyCode, String validateJson, long revenue, PurchaseBean purchase) {
        this.currencyCode = currencyCode;
        this.validateJson = validateJson;
        this.revenue = revenue;
        this.purchase = purchase;
    }

    @Override
    public void failed(String errMsg) {
        com.alibaba.fastjson.JSONObject eventValues = new com.alibaba.fastjson.JSONObject();
        eventValues.put("skuid", purchase.getProductId());
        eventValues.put("orderid", purchase.getOrderId());
        eventValues.put("userid", ApiManager.mUserId);
        StatisticsManager.customEvent("youloftpayuploadfail", eventValues.toJSONString());
    }

    @Override
    public void success(String result) {
        SPUtils.getInstance().put("PurchaseObj","");
        String finalCurrencyCode = currencyCode;
        // A null or empty currency falls back to USD for the revenue report.
        if (TextUtils.isEmpty(currencyCode)) {
            finalCurrencyCode = "USD";
        }
        com.alibaba.fastjson.JSONObject resultJson = com.alibaba.fastjson.JSON.parseObject(result);
        Integer uploadState = resultJson.getInteger("uploadstate");
        com.alibaba.fastjson.JSONObject eventValues2 = com.alibaba.fastjson.JSON.parseObject(validateJson);
        // The orderstate from the server reply is merged into the original validation JSON before
        // it is sent to Unity as Validate.
        eventValues2.put("orderstate", resultJson.getInteger("orderstate"));
        UnityPlayerBridge.sendMsg("PottingMobile", "Validate", eventValues2.toJSONString());

        // Revenue is reported only when uploadstate is 0; any other value skips buyProduct.
        if (uploadState==0){
            StatisticsManager.buyProduct(this.revenue, this.purchase.getProductId(), finalCurrencyCode);
        }
    }
}

/*
 * Handles the outcome of re-validating a stored purchase. On failure it only records a custom
 * statistics event with the sku, order and user ids, and the stored purchase is left in place. On
 * success it clears the stored purchase, sends it to Unity with the server's order state, and
 * records revenue only when uploadstate is 0.
 */
package com.solnevik.api;

import android.text.TextUtils;

import com.solnevik.api.config.PurchaseBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.SPUtils;
import com.solnevik.statistics.StatisticsManager;

class PurchaseUploadCallback implements NetCallBack {
    final PendingPurchaseValidateTask owner;
    final String currency;
    final PurchaseBean purchase;
    final long price;

    PurchaseUploadCallback(PendingPurchaseValidateTask owner, String currency, PurchaseBean purchase, long price) {
        this.owner = owner;
        this.currency = currency;
        this.purchase = purchase;
        this.price = price;
    }

    @Override
    public void failed(String error) {
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("skuid", purchase.getProductId());
        params.put("orderid", purchase.getOrderId());
        params.put("userid", ApiManager.mUserId);
        StatisticsManager.customEvent("youloftpayuploadfail", params.toJSONString());
    }

    @Override
    public void success(String error) {

        SPUtils.getInstance().put("PurchaseObj", "");
        // A null or empty stored currency falls back to USD for the revenue event.
        String currency = this.currency;
        if (TextUtils.isEmpty(currency)) {
            currency = "USD";
        }
        com.alibaba.fastjson.JSONObject objectObjectMap = com.alibaba.fastjson.JSON.parseObject(error);
        Integer uploadstate = objectObjectMap.getInteger("uploadstate");
        // The purchase is serialized by fastjson into a new JSONObject, so orderstate is added
        // without touching the PurchaseBean. For example, the reply
        // {"uploadstate":0,"orderstate":1} sends the purchase fields plus orderstate 1 to
        // PottingMobile's Validate handler.
        com.alibaba.fastjson.JSONObject back = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSON(purchase).toString());
        back.put("orderstate", objectObjectMap.getInteger("orderstate"));
        UnityPlayerBridge.sendMsg("PottingMobile", "Validate", back.toJSONString());
        if (uploadstate == 0) {
            StatisticsManager.buyProduct(price, purchase.getProductId(), currency);
        }
    }
}

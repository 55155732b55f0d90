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
        d.a.a.e_2 params = new d.a.a.e_2();
        params.put("skuid", purchase.getProductId());
        params.put("orderid", purchase.getOrderId());
        params.put("userid", ApiManager.mUserId);
        // Failure leaves "PurchaseObj" stored, so PendingPurchaseValidateTask can send it again on
        // a later run.
        StatisticsManager.customEvent("youloftpayuploadfail", params.a());
    }

    @Override
    public void success(String error) {

        // The stored purchase is cleared first, so it is not resent even if a later step throws.
        SPUtils.getInstance().put("PurchaseObj", "");
        String currency = this.currency;
        // A null or empty stored currency becomes "USD".
        if (TextUtils.isEmpty(currency)) {
            currency = "USD";
        }
        d.a.a.e_2 objectObjectMap = d.a.a.a_2.b(error);
        Integer uploadstate = objectObjectMap.d("uploadstate");
        d.a.a.e_2 back = d.a.a.a_2.b(d.a.a.a_2.a(purchase).toString());
        back.put("orderstate", objectObjectMap.d("orderstate"));
        UnityPlayerBridge.sendMsg("PottingMobile", "Validate", back.a());
        // The purchase is counted in statistics only when uploadstate is 0. Unity gets the order
        // state in every case.
        if (uploadstate == 0) {
            StatisticsManager.buyProduct(price, purchase.getProductId(), currency);
        }
    }
}

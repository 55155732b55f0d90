/*
 * Retries validation of a purchase saved under the "PurchaseObj" preference. When the stored JSON
 * yields a PurchaseBean, the task calls ApiManager.googleValidate with its token, order id and
 * product id, plus the stored type and act id. PurchaseUploadCallback clears the preference only
 * on success, so a failed attempt stays stored for a later run.
 */
package com.solnevik.api;

import com.solnevik.api.config.PurchaseBean;
import com.solnevik.api.config.PurchaseObj;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.core.utils.SPUtils;

final class PendingPurchaseValidateTask implements Runnable {
    PendingPurchaseValidateTask() {
    }

    @Override
    public void run() {
        String purchaseString = SPUtils.getInstance().getString("PurchaseObj");
        LogUtils.e("purchaseString", purchaseString);
        PurchaseObj purchaseObj = com.alibaba.fastjson.JSON.parseObject(purchaseString, PurchaseObj.class);
        final PurchaseBean purchase = purchaseObj == null ? null : purchaseObj.getPurchaseBean();
        if (purchase != null) {
            final long price = purchaseObj.getPrice();
            final String currency = purchaseObj.getCurrency();
            ApiManager.googleValidate(purchase.getPurchaseToken(), purchase.getOrderId(), purchase.getProductId(), purchaseObj.getType(), purchaseObj.getActId(), new PurchaseUploadCallback(this, currency, purchase, price));
        }
    }
}

package com.eldavo.thirdplatform;

import android.net.Uri;

import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.solnevik.core.utils.MD5Util;
import com.solnevik.dungeonhero.GameSettings;

/**
 * Asks the verification server (its URL is in the settings) to confirm a purchase, named by its order id,
 * product id and token in the URL's query, with signed headers.
 */
class PurchaseVerification {

    /** Told when the server accepts the purchase. */
    interface VerificationCallback {
        void call();
    }

    void verify(Purchase purchase, VerificationCallback callback) {
        String url = Uri.parse(GameSettings.PURCHASE_VERIFY_URL).buildUpon()
                .appendQueryParameter("orderId", purchase.getOrderId())
                .appendQueryParameter("productId", purchase.getSku())
                .appendQueryParameter("purchaseToken", purchase.getPurchaseToken())
                .build().toString();
        SignedVerificationRequest request = new SignedVerificationRequest(this, Request.Method.POST,
                url, new VerifyResponseListener(this, callback),
                new VerifyErrorListener(this), purchase, purchase.getOrderId());
        ThirdPlatform.getRequestQueue(ThirdPlatform.getInstance().mActivity).add(request);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of str. */
    String getMd5(String str) {
        return MD5Util.getMD5String(str);
    }
}

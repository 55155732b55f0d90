/*
 * Volley string request for purchase verification whose headers carry an app id, a random salt and
 * an MD5 signature over the app id, order id, salt and a key.
 */
package com.eldavo.thirdplatform;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class SignedVerificationRequest extends com.android.volley.toolbox.StringRequest {

    final PurchaseVerification verification;
    final com.android.billingclient.api.Purchase purchase;
    final String orderId;

    SignedVerificationRequest(
        PurchaseVerification verification,
        int method,
        String url,
        com.android.volley.Response.Listener<String> listener,
        com.android.volley.Response.ErrorListener errorListener,
        com.android.billingclient.api.Purchase purchase,
        String orderId
    ) {
        super(method, url, listener, errorListener);
        this.verification = verification;
        this.purchase = purchase;
        this.orderId = orderId;
    }

    // request headers carrying a salted MD5 signature
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // Each call to getHeaders draws a fresh salt in 0 to 999999, so the salt and sign headers
        // only match when both come from the same call.
        SecureRandom rand = new SecureRandom();
        int salt = rand.nextInt(1000000);
        String appId = purchase.getPackageName();
        String key = "YOUR_SIGN_SECRET";
        // The parts are joined with no separators and the salt in decimal, e.g. salt 42 gives
        // appId + orderId + "42" + key, and a check of the sign has to rebuild that exact string.
        String str = appId + orderId + salt + key;
        String sign = verification.getMd5(str);
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/json;charset=utf-8");
        headerMap.put("appid", appId);
        headerMap.put("salt", "" + salt);
        headerMap.put("sign", sign);
        return headerMap;
    }
}

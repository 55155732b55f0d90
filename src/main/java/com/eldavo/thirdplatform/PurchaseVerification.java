package com.eldavo.thirdplatform;

import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.solnevik.dungeonhero.GameSettings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Asks the verification server (its URL is in the settings) to confirm a purchase, with signed headers. */
class PurchaseVerification {

    /** Told when the server accepts the purchase. */
    interface VerificationCallback {
        void call();
    }

    void verify(Purchase purchase, VerificationCallback callback) {
        SignedVerificationRequest request = new SignedVerificationRequest(this, Request.Method.POST,
                GameSettings.PURCHASE_VERIFY_URL, new VerifyResponseListener(this, callback),
                new VerifyErrorListener(this), purchase, purchase.getOrderId());
        ThirdPlatform.getRequestQueue(ThirdPlatform.getInstance().mActivity).add(request);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of str. */
    String getMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}

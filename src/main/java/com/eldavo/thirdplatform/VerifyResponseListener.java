/*
 * Reads the verification server's JSON reply and runs the callback only when its "code" field is
 * 0.
 */
package com.eldavo.thirdplatform;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyResponseListener implements com.android.volley.Response.Listener<String> {

    final PurchaseVerification verification;
    final PurchaseVerification.VerificationCallback callback;

    VerifyResponseListener(PurchaseVerification verification, PurchaseVerification.VerificationCallback callback) {
        this.verification = verification;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        Log.d("PurchaseVerification", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Any non-zero code, e.g. 3, is logged as a failure; a missing "code" or a non-JSON
            // body throws JSONException, whose stack trace is printed, and the callback does not
            // run.
            if (jsonObject.getInt("code") == 0) {
                Log.d("PurchaseVerification", "verify success " + jsonObject.getInt("code"));
                // The callback is optional; when it is null a successful verify is only logged.
                if (callback != null) {
                    callback.call();
                }
            } else {
                Log.d("PurchaseVerification", "verify failure " + jsonObject.getInt("code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

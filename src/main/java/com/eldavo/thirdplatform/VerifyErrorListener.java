/*
 * Volley error listener for purchase verification that only logs the failure; no callback runs, so
 * nothing further happens after a failed send.
 */
package com.eldavo.thirdplatform;

import android.util.Log;

class VerifyErrorListener implements com.android.volley.Response.ErrorListener {

    final PurchaseVerification verification;

    VerifyErrorListener(PurchaseVerification verification) {
        this.verification = verification;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.d("PurchaseVerification", "Send Error!");
        String message = error.getMessage();
        // getMessage can be null, so the detail line is logged only when a message is present.
        if (message != null) {
            Log.d("PurchaseVerification", "Error message: " + message);
        }
    }
}

package com.eldavo.thirdplatform;

import android.util.Log;

class VerifyErrorListener implements d.b.b.p.a_2 {

    final PurchaseVerification verification;

    VerifyErrorListener(PurchaseVerification verification) {
        this.verification = verification;
    }

    @Override
    public void a(d.b.b.u error) {
        Log.d("PurchaseVerification", "Send Error!");
        String message = error.getMessage();
        if (message != null) {
            Log.d("PurchaseVerification", "Error message: " + message);
        }
    }
}

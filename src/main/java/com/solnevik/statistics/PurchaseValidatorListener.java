/*
 * Receives AppsFlyer in-app purchase validation outcomes. Both callbacks only write debug logs
 * under the PottingAndroid tag, and the failure log includes the error text.
 */
package com.solnevik.statistics;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.solnevik.core.utils.LogUtils;

//In-app purchase validation result listener
final class PurchaseValidatorListener implements AppsFlyerInAppPurchaseValidatorListener {
    @Override
    public void onValidateInApp() {
        LogUtils.d("PottingAndroid", "Purchase validated successfully");


    }
    @Override
    public void onValidateInAppFailure(String error) {
        LogUtils.d("PottingAndroid", "onValidateInAppFailure called: " + error);
    }
}

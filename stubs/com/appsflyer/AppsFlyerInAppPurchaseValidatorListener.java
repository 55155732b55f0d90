// Stand-in for AppsFlyer's AppsFlyerInAppPurchaseValidatorListener: a purchase validation result.
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
    void onValidateInApp();

    void onValidateInAppFailure(String error);
}

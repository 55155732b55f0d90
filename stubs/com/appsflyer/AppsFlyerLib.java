// Stand-in for the AppsFlyer SDK before 6.0 (com.appsflyer.AppsFlyerLib): nothing is uploaded;
// events are printed. Starting tracking answers the conversion listener on the main looper with an
// organic install's data. Purchase validation has no validation server here, so it always fails.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static AppsFlyerLib instance;
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private AppsFlyerInAppPurchaseValidatorListener validatorListener;
    private String appsFlyerUID;
    private boolean launched;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        System.out.println("AppsFlyerLib.init(" + devKey + ")");
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    /** Reports the install as organic: no media source; first launch only the first time. */
    public void startTracking(Application application) {
        System.out.println("AppsFlyerLib.startTracking(" + devKey + ")");
        final Map<String, Object> conversionData = new HashMap<>();
        conversionData.put("af_status", "Organic");
        conversionData.put("af_message", "organic install");
        conversionData.put("is_first_launch", !launched);
        launched = true;
        final AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataSuccess(conversionData));
        }
    }

    public void trackAppLaunch(Context context, String devKey) {
        System.out.println("AppsFlyerLib.trackAppLaunch(" + devKey + ")");
    }

    public void sendDeepLinkData(Activity activity) {
        System.out.println("AppsFlyerLib.sendDeepLinkData(" + activity + ")");
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        System.out.println("AppsFlyerLib.trackEvent(" + eventName + ", " + eventValues + ")");
    }

    /** The device's AppsFlyer id, "<first use time>-<random number>", made on first use. */
    public synchronized String getAppsFlyerUID(Context context) {
        if (appsFlyerUID == null) {
            appsFlyerUID = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
        }
        return appsFlyerUID;
    }

    public void validateAndTrackInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
                                              String price, String currency, HashMap<String, String> additionalParameters) {
        System.out.println("AppsFlyerLib.validateAndTrackInAppPurchase(" + purchaseData + ", " + price + " " + currency + ")");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (validatorListener != null) {
                validatorListener.onValidateInAppFailure("purchase not validated: no validation server");
            }
        });
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        this.validatorListener = listener;
    }
}

// Stand-in for Facebook app events (com.facebook.appevents.AppEventsLogger): activations, events
// and purchases are printed instead of being sent.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Unlike the SDK, which sends these to Facebook, this stub only prints each call.
 */
public class AppEventsLogger {
    public static void activateApp(Application application) {
        System.out.println("AppEventsLogger.activateApp(" + application.getPackageName() + ")");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        System.out.println("AppEventsLogger.logEvent(" + eventName + ", " + parameters + ")");
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        System.out.println("AppEventsLogger.logPurchase(" + purchaseAmount + " " + currency + ", " + parameters + ")");
    }
}

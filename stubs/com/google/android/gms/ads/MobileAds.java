// Stand-in for Google Mobile Ads' entry point (com.google.android.gms.ads.MobileAds): no ad server
// is reached; initialize answers its listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static InitializationStatus initializationStatus;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        System.out.println("MobileAds.initialize(" + context + ")");
        initializationStatus = new InitializationStatus();
        FullScreenAdStandIn.onMain(() -> listener.onInitializationComplete(initializationStatus));
    }

    public static InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }
}

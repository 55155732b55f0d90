// Stand-in for Google Mobile Ads' InterstitialAd (load and show: see FullScreenAdStandIn).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public class InterstitialAd extends FullScreenAdStandIn {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Context and request are ignored; no ad server is reached.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        answerLoad(new InterstitialAd(adUnitId), callback);
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}

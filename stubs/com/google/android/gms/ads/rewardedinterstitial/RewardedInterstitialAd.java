// Stand-in for Google Mobile Ads' RewardedInterstitialAd (load and show: see FullScreenAdStandIn).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedInterstitialAd extends FullScreenAdStandIn {
    private RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Ignores context and request; any non-empty unit id loads, with no ad server reached.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback callback) {
        answerLoad(new RewardedInterstitialAd(adUnitId), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, listener);
    }
}

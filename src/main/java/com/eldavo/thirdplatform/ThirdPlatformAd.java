/*
 * Connects the ad manager's rewarded and interstitial ads to the Cocos script side. init registers
 * adapters that wrap this object with the manager, and the show methods pass requests on. The
 * package-private on... methods turn ad callbacks into cc.director.emit events run through
 * ThirdPlatform.safeRunScript. init must run before any callback arrives, because those methods
 * use the stored ThirdPlatform.
 */
package com.eldavo.thirdplatform;

import android.util.Log;

import com.solnevik.advert.SolneVikAdManager;

public class ThirdPlatformAd {

    private static final String TAG = "ThirdPlatformAd";
    private ThirdPlatform mThirdPlatform;
    boolean mHasReward = false;
    boolean mIsReady = false;

    public void init(ThirdPlatform tp) {
        mThirdPlatform = tp;
        SolneVikAdManager.getInstance().setRewardedAdListener(new RewardedAdAdapter(this));
        SolneVikAdManager.getInstance().setInterstitialAdListener(new InterstitialAdAdapter(this));
    }

    public boolean isRewardedVideoAdReady() {
        return mIsReady;
    }

    public void showRewardedVideoAd() {
        Log.i(TAG, "showRewardedVideoAd");
        // Both flags are cleared before the show, so a reward or ready state from an earlier ad
        // can't carry over.
        mHasReward = false;
        mIsReady = false;
        SolneVikAdManager.getInstance().showRewardedVideoAd();
    }

    public void showInterstitialAd() {
        Log.i(TAG, "showInterstitialAd");
        SolneVikAdManager.getInstance().showInterstitialAd();
    }

    final void onRewardedVideoAdEnter() {
        mThirdPlatform.safeRunScript("cc.director.emit('onRewardedVideoAdEnter');");
    }

    final void onRewardedVideoAdReward() {
        mHasReward = true;
        mThirdPlatform.safeRunScript("cc.director.emit('onRewardedVideoAdReward');");
    }

    final void onRewardedVideoAdLeave(boolean hasReward) {
        mThirdPlatform.safeRunScript(String.format("cc.director.emit('onRewardedVideoAdLeave', %b);", hasReward));
    }

    final void onInterstitialAdLeave() {
        mThirdPlatform.safeRunScript("cc.director.emit('onInterstitialAdLeave');");
    }
}

/*
 * Turns rewarded-video callbacks into calls on the ad object: load success marks it ready, while
 * start, completion and close become enter, reward and leave; clicks and load failures are only
 * logged.
 */
package com.eldavo.thirdplatform;

import android.util.Log;

import com.solnevik.advert.callback.RewardedAdListener;

class RewardedAdAdapter implements RewardedAdListener {

    final ThirdPlatformAd ad;

    RewardedAdAdapter(ThirdPlatformAd ad) {
        this.ad = ad;
    }

    @Override
    public void onRewardedVideoClicked() {
        Log.i("ThirdPlatformAd", "onRewardedVideoClicked.");

    }

    @Override
    public void onRewardedVideoClosed() {
        Log.i("ThirdPlatformAd", "onRewardedVideoClosed.");
        // The leave call carries the ad's mHasReward flag as it stands at the moment of closing.
        ad.onRewardedVideoAdLeave(ad.mHasReward);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.i("ThirdPlatformAd", "onRewardedVideoCompleted.");
        ad.onRewardedVideoAdReward();
    }

    @Override
    public void onRewardedVideoLoadFailure(String error) {
        // A load failure leaves mIsReady untouched; only the log records it.
        Log.i("ThirdPlatformAd", "onRewardedVideoLoadFailure." + error);
    }

    @Override
    public void onRewardedVideoLoadSuccess() {
        Log.i("ThirdPlatformAd", "onRewardedVideoLoadSuccess.");
        ad.mIsReady = true;
    }


    @Override
    public void onRewardedVideoStarted() {
        Log.i("ThirdPlatformAd", "onRewardedVideoStarted.");
        ad.onRewardedVideoAdEnter();
    }
}

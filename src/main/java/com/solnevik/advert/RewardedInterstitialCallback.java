package com.solnevik.advert;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Relays full-screen events of a shown rewarded interstitial for one unit and retires the ad once
 * it has been used.
 */
class RewardedInterstitialCallback extends FullScreenContentCallback {
    final RewardedInterstitialShowTask task;
    final String adUnitId;

    RewardedInterstitialCallback(RewardedInterstitialShowTask task, String adUnitId) {
        this.task = task;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Called when fullscreen content is dismissed.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        task.manager.sendMsg("rewardedInterstitialDidDisappear", adUnitId);
        if (task.manager.mRewardedInterstitialAdListener != null) {
            task.manager.mRewardedInterstitialAdListener.onAdDismissedFullScreenContent();
        }
        // The spent ad is cleared before the reload request, so the load pass sees null and
        // fetches this unit again.
        task.manager.rewardedInterstitialAdHashMap.put(adUnitId, null);
        task.manager.loadRewardedInterstitialAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // Called when fullscreen content failed to show.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        task.manager.sendMsg("rewardedInterstitialAdDidFailToPlayWithMsg", adError.getMessage());
        if (task.manager.mRewardedInterstitialAdListener != null) {
            task.manager.mRewardedInterstitialAdListener.onAdFailedToShowFullScreenContent(adError);
        }
        // A failed show clears the entry but starts no load; the next periodic pass refills it.
        task.manager.rewardedInterstitialAdHashMap.put(adUnitId, null);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // Called when an impression is recorded for an ad.
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Called when ad is shown.
        task.manager.sendMsg("rewardedInterstitialDidAppear", adUnitId);
        if (task.manager.mRewardedInterstitialAdListener != null) {
            task.manager.mRewardedInterstitialAdListener.onAdShowedFullScreenContent();
        }
    }
}

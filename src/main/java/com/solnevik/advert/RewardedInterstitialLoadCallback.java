/*
 * Receives the result of one rewarded interstitial load for a given unit id. Success stores the ad
 * in the manager's map under that id and failure stores null; both report through sendMsg and the
 * optional listener. The map entry is what RewardedInterstitialLoadTask checks to decide whether
 * to reload, and what RewardedInterstitialShowTask reads when showing.
 */
package com.solnevik.advert;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    final RewardedInterstitialLoadTask task;
    final String adUnitId;

    RewardedInterstitialLoadCallback(RewardedInterstitialLoadTask task, String adUnitId) {
        this.task = task;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
        // The ad is stored before anyone is notified, so a listener reacting to onAdLoaded can
        // already find it in the map.
        this.task.manager.rewardedInterstitialAdHashMap.put(adUnitId, rewardedInterstitialAd);
        Log.d("SolneVikAdManager", "onRewardedInterstitialAdLoaded");
        this.task.manager.sendMsg("rewardedInterstitialDidLoadAd", adUnitId);
        if (this.task.manager.mRewardedInterstitialAdListener != null) {
            this.task.manager.mRewardedInterstitialAdListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("SolneVikAdManager", "onRewardedInterstitialAdFailedToLoad");
        // Handle the error.
        this.task.manager.sendMsg("rewardedInterstitialDidFailToLoadWithMsg", loadAdError.getMessage());
        if (this.task.manager.mRewardedInterstitialAdListener != null) {
            this.task.manager.mRewardedInterstitialAdListener.onAdFailedToLoad(loadAdError);
        }
        // A null entry makes the unit count as uncached, so the next load pass requests it again.
        this.task.manager.rewardedInterstitialAdHashMap.put(adUnitId, null);
    }


}

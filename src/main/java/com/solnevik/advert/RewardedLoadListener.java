/*
 * Handles one rewarded ad load, kept under its unit id in the manager's rewardedAdHashMap. On
 * success it stores the ad, sends a message with the unit id, logs a statistics event, notifies
 * the optional rewarded listener and attaches a paid-event logger. On failure it stores null under
 * the same key, so no earlier ad for that unit remains, and reports the error text.
 */
package com.solnevik.advert;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.StatisticsManager;

class RewardedLoadListener extends RewardedAdLoadCallback {

    final SolneVikAdManager manager;
    final String adUnitId;
    RewardedLoadListener(SolneVikAdManager manager, String adUnitId) {
        this.manager = manager;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {

        // Replaces any ad held earlier for this unit, so the map keeps one ad per unit.
        this.manager.rewardedAdHashMap.put(adUnitId, rewardedAd);
        this.manager.sendMsg("onRewardedVideoLoadSuccess", adUnitId);
        StatisticsManager.customEvent("onRewardedVideoLoadSuccess","{\"adUnitId\":\""+adUnitId+"\"}");
        if (this.manager.mRewardedAdListener != null) {
            this.manager.mRewardedAdListener.onRewardedVideoLoadSuccess();
        }
        LogUtils.d("onRewardedVideoLoadSuccess",adUnitId);
       // The listener keeps this ad so it can log the ad's unit and adapter when a paid event
       // fires.
       rewardedAd.setOnPaidEventListener(new RewardedPaidListener(this,rewardedAd));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

        Log.d("SolneVikAdManager", loadAdError.getMessage());
        // Handle the error.
        this.manager.rewardedAdHashMap.put(adUnitId, null);
        Log.d("SolneVikAdManager", "onRewardedVideoLoadFailure" + loadAdError.toString());
        this.manager.sendMsg("onRewardedVideoLoadFailure", loadAdError.toString());
        StatisticsManager.customEvent("onRewardedVideoLoadFailure","{\"adUnitId\":\""+adUnitId+"\"}");
        if (this.manager.mRewardedAdListener != null) {
            this.manager.mRewardedAdListener.onRewardedVideoLoadFailure(loadAdError.toString());
        }
    }
}

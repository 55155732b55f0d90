/*
 * Takes the result of one interstitial load and stores the ad on the manager, or sets it to null
 * on failure, so the field holds only the latest outcome. Both cases then send a message, log a
 * statistics event with the unit id, and notify the optional interstitial listener; on failure
 * they pass the error's text form.
 */
package com.solnevik.advert;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.solnevik.statistics.StatisticsManager;

class InterstitialLoadListener extends InterstitialAdLoadCallback {
    final InterstitialLoadTask task;
    final String adUnitId;

    InterstitialLoadListener(InterstitialLoadTask task, String adUnitId) {
        this.task = task;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // Stored before any notification, so a listener that reacts to onInterstitialLoaded
        // already sees the ad.
        this.task.manager.mInterstitialAd = interstitialAd;
        Log.i("SolneVikAdManager", "onAdLoaded");
        this.task.manager.sendMsg("onInterstitialLoaded", "");
        StatisticsManager.customEvent("onInterstitialLoaded","{\"adUnitId\":\""+adUnitId+"\"}");
        if (this.task.manager.mInterstitialAdListener != null) {
            this.task.manager.mInterstitialAdListener.onInterstitialLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.i("SolneVikAdManager", loadAdError.getMessage());
        this.task.manager.mInterstitialAd = null;
        this.task.manager.sendMsg("onInterstitialFailed", loadAdError.toString());
        StatisticsManager.customEvent("onInterstitialFailed","{\"adUnitId\":\""+adUnitId+"\"}");
        if (this.task.manager.mInterstitialAdListener != null) {
            this.task.manager.mInterstitialAdListener.onInterstitialFailed(loadAdError.toString());
        }
    }
}

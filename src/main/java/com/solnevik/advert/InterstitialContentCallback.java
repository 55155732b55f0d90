package com.solnevik.advert;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnevik.statistics.StatisticsManager;

/**
 * Full-screen callbacks for an interstitial shown by InterstitialShowTask. The manager is reached
 * through that task; the unit id is read from the ad being shown.
 */
class InterstitialContentCallback extends FullScreenContentCallback {
    final InterstitialShowTask interstitialShowTask;
    final InterstitialAd interstitialAd;

    InterstitialContentCallback(InterstitialShowTask interstitialShowTask){
        this.interstitialShowTask=interstitialShowTask;
        this.interstitialAd=interstitialShowTask.manager.mInterstitialAd;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        interstitialShowTask.manager.sendMsg("onInterstitialDismissed","");
        StatisticsManager.customEvent("onInterstitialDismissed", "{\"adUnitId\":\""+interstitialAd.getAdUnitId()+"\"}");
        if(null!= interstitialShowTask.manager.mInterstitialAdListener)  interstitialShowTask.manager.mInterstitialAdListener.onInterstitialDismissed();
        // Set the ad reference to null so you don't show the ad a second time.
        interstitialShowTask.manager.mInterstitialAd = null;
        // Reloads right after dismissal so the next show has an ad ready.
        interstitialShowTask.manager.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        // A failed show does not reload. The next showInterstitialAd finds no ad and starts a load
        // instead.
        StatisticsManager.customEvent("onInterstitialFailedToShow", "{\"adUnitId\":\""+interstitialAd.getAdUnitId()+"\"}");
        // Set the ad reference to null so you don't show the ad a second time.
        interstitialShowTask.manager.mInterstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("TAG", "The ad was shown.");
        // Unity is notified first, then analytics, then the native listener if one is set.
        interstitialShowTask.manager.sendMsg("onInterstitialShown","");
        StatisticsManager.customEvent("onInterstitialShown", "{\"adUnitId\":\""+interstitialAd.getAdUnitId()+"\"}");
        if(null!= interstitialShowTask.manager.mInterstitialAdListener)  interstitialShowTask.manager.mInterstitialAdListener.onInterstitialShown();
    }
}

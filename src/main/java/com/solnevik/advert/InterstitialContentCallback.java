package com.solnevik.advert;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.solnevik.statistics.StatisticsManager;

/**
 * Full-screen callbacks for an interstitial shown by InterstitialShowTask. The manager is reached
 * through that task.
 */
class InterstitialContentCallback extends FullScreenContentCallback {
    final InterstitialShowTask interstitialShowTask;

    InterstitialContentCallback(InterstitialShowTask interstitialShowTask){
        this.interstitialShowTask=interstitialShowTask;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        interstitialShowTask.manager.sendMsg("onInterstitialDismissed","");
        // The unit id is read from mInterstitialAd, so this must run before that field is cleared
        // below.
        StatisticsManager.customEvent("onInterstitialDismissed", "{\"adUnitId\":\""+interstitialShowTask.manager.mInterstitialAd.getAdUnitId()+"\"}");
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
        StatisticsManager.customEvent("onInterstitialFailedToShow", "{\"adUnitId\":\""+interstitialShowTask.manager.mInterstitialAd.getAdUnitId()+"\"}");
        // Set the ad reference to null so you don't show the ad a second time.
        interstitialShowTask.manager.mInterstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("TAG", "The ad was shown.");
        // Unity is notified first, then analytics, then the native listener if one is set.
        interstitialShowTask.manager.sendMsg("onInterstitialShown","");
        StatisticsManager.customEvent("onInterstitialShown", "{\"adUnitId\":\""+interstitialShowTask.manager.mInterstitialAd.getAdUnitId()+"\"}");
        if(null!= interstitialShowTask.manager.mInterstitialAdListener)  interstitialShowTask.manager.mInterstitialAdListener.onInterstitialShown();
    }
}

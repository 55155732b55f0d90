/*
 * Shows the loaded interstitial on the main thread after attaching fresh content and paid-event
 * callbacks. With none loaded it starts a load instead, so a later show call can succeed.
 */
package com.solnevik.advert;

import android.util.Log;

class InterstitialShowTask implements Runnable{
    final  SolneVikAdManager manager;

    InterstitialShowTask(SolneVikAdManager manager){
        this.manager=manager;
    }

    @Override
    public void run() {
        if(manager.mInterstitialAd!=null){
            manager.mInterstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
            manager.mInterstitialAd.setOnPaidEventListener(new InterstitialPaidEventListener(this));
            manager.mInterstitialAd.show(SolneVikAdManager.mActivity);
        }else{
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            manager.loadInterstitialAd();
        }
    }
}

/*
 * Starts one interstitial load for the unit at the manager's rotating index. Any exception, such
 * as an index out of range on an empty list, is caught and reported as an interstitial failure
 * message and statistics event, not thrown.
 */
package com.solnevik.advert;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnevik.statistics.StatisticsManager;

class InterstitialLoadTask implements Runnable {
    final SolneVikAdManager manager;

    InterstitialLoadTask(SolneVikAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String adUnitId = "";
        try {
            adUnitId = this.manager.interstitialAdUnits.get(this.manager.interstitialIndex);

            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(SolneVikAdManager.mActivity, adUnitId, adRequest, new InterstitialLoadListener(this, adUnitId));
            // Moves only when load did not throw; with 2 units it goes 0 to 1, then 1 to 2, which
            // resets it to 0.
            this.manager.interstitialIndex++;
            if (this.manager.interstitialIndex == this.manager.interstitialAdUnits.size()) {
                this.manager.interstitialIndex = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.manager.sendMsg("onInterstitialFailed", e.getMessage());
            // Names the unit whose load threw, or "" when the lookup itself threw.
            StatisticsManager.customEvent("onInterstitialFailed","{\"adUnitId\":\""+adUnitId+"\"}");
        }
    }
}

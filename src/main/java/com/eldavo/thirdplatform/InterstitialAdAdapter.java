/*
 * Listens for interstitial ad events and passes only dismissal on to the ad object; every other
 * callback does nothing.
 */
package com.eldavo.thirdplatform;

import com.solnevik.advert.callback.InterstitialAdListener;

class InterstitialAdAdapter implements InterstitialAdListener {

    final ThirdPlatformAd ad;

    InterstitialAdAdapter(ThirdPlatformAd ad) {
        this.ad = ad;
    }

    @Override
    public void onInterstitialClicked() {

    }

    @Override
    public void onInterstitialFailed(String error) {

    }

    @Override
    public void onInterstitialDismissed() {
        // Dismissal is the one interstitial event the game hears about, through
        // onInterstitialAdLeave.
        ad.onInterstitialAdLeave();
    }

    @Override
    public void onInterstitialLoaded()
    {

    }

    @Override
    public void onInterstitialShown() {

    }
}

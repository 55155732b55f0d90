/*
 * Callbacks for an interstitial's load, failure with error text, show, dismissal and click.
 */
package com.solnevik.advert.callback;

public interface InterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialFailed(String error);

    void onInterstitialShown();

    void onInterstitialDismissed();

    void onInterstitialClicked();
}

/*
 * Callbacks for a rewarded interstitial. They take the ad SDK's own LoadAdError, AdError and
 * RewardItem types directly, not strings.
 */
package com.solnevik.advert.callback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface RewardedInterstitialAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(LoadAdError error);

    void onAdShowedFullScreenContent();

    void onAdDismissedFullScreenContent();

    void onAdFailedToShowFullScreenContent(AdError error);

    void onUserEarnedReward(RewardItem rewardItem);
}

package com.solnevik.advert;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.solnevik.core.utils.LogUtils;

/**
 * Shows the cached rewarded ad for one unit on the manager's activity, after attaching the paid,
 * full-screen and reward listeners.
 */
class RewardedVideoShowTask2 implements Runnable {
    final SolneVikAdManager manager;
    final String adUnitId;

    RewardedVideoShowTask2(SolneVikAdManager manager, String adUnitId) {
        this.manager = manager;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        // With nothing cached for any unit, it returns without the not-ready log.
        if (manager.rewardedAdHashMap.isEmpty()) {
            return;
        }
        RewardedAd rewardedAd = manager.rewardedAdHashMap.get(adUnitId);
        if (rewardedAd != null) {
            Activity mActivity = SolneVikAdManager.mActivity;
            // Each listener holds this task so its callbacks can reach the manager and the ad
            // unit.
            rewardedAd.setOnPaidEventListener(new RewardedPaidEventListener(this, rewardedAd));
            rewardedAd.setFullScreenContentCallback(new RewardedVideoCallback(this));
            RewardedVideoRewardListener rewardedVideoRewardListener = new RewardedVideoRewardListener(this, rewardedAd);
            rewardedAd.show(mActivity, rewardedVideoRewardListener);
        } else {
            LogUtils.e("The rewarded ad wasn't ready yet.");
        }
    }
}

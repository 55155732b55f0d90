/*
 * Shows the cached rewarded video for one unit id. If the manager's map has an ad for that id, it
 * attaches paid, full-screen and reward callbacks and shows the ad on the manager's static
 * activity. Each callback receives this task so it can reach the manager and the unit id.
 * Otherwise it logs that no ad is ready.
 */
package com.solnevik.advert;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.solnevik.core.utils.LogUtils;

class RewardedVideoUnitShowTask implements Runnable {
    final SolneVikAdManager manager;
    final String adUnitId;

    RewardedVideoUnitShowTask(SolneVikAdManager manager, String adUnitId) {
        this.manager = manager;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        // An empty map returns silently, while a map without this unit logs below.
        if (manager.rewardedAdHashMap.isEmpty()) {
            return;
        }
        RewardedAd rewardedAd = manager.rewardedAdHashMap.get(adUnitId);
        if (rewardedAd != null) {
            rewardedAd.setOnPaidEventListener(new RewardedPaidEventListener(this, rewardedAd));
            rewardedAd.setFullScreenContentCallback(new RewardedVideoCallback(this));
            rewardedAd.show(SolneVikAdManager.mActivity, new RewardedVideoRewardListener(this, rewardedAd));
        } else {
            LogUtils.e("The rewarded ad wasn't ready yet.");
        }
    }
}

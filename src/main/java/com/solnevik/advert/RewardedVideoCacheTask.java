/*
 * Preloads rewarded video ads. For each configured unit, in order, it calls
 * createAndLoadRewardedAd unless the map already holds an ad for that unit and the shared load
 * timestamp is still within maxValidateTime.
 */
package com.solnevik.advert;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.R;

class RewardedVideoCacheTask implements Runnable {
    final SolneVikAdManager manager;

    RewardedVideoCacheTask(SolneVikAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        //自动载入激励视频广告
        if (SolneVikAdManager.mActivity == null) {
            LogUtils.e("SolneVikAdManager", "activity 不能为空");
            return;
        }
        if (manager.rewardedVideoAdUnits == null || manager.rewardedVideoAdUnits.isEmpty()) {
            LogUtils.e("SolneVikAdManager", SolneVikAdManager.mActivity.getString(R.string.no_rewarded_video));
            return;
        }
        LogUtils.d("SolneVikAdManager", "开始自动检查是否存在已经缓存好的视频广告");
        // localTime is shared with the rewarded interstitial loader, and the flag is fixed once
        // before the loop so all units in a pass get the same decision.
        boolean isAddValidate = (System.currentTimeMillis() - SolneVikAdManager.localTime) > SolneVikAdManager.maxValidateTime;
        LogUtils.d("SolneVikAdManager", "开始自动缓存视频广告");
        for (int i = 0; i < manager.rewardedVideoAdUnits.size(); i++) {
            RewardedAd rewardedAd = manager.rewardedAdHashMap.get(manager.rewardedVideoAdUnits.get(i));
            if (rewardedAd != null && !isAddValidate) {
                continue;
            }
            // Example: with two units and no cached ads, both load, and localTime ends at the time
            // of the second request.
            SolneVikAdManager.localTime = System.currentTimeMillis();
            manager.createAndLoadRewardedAd(manager.rewardedVideoAdUnits.get(i));
        }
    }
}

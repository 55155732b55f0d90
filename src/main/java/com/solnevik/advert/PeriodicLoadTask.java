/*
 * Repeating preload step. Each run asks the manager to load rewarded video, rewarded interstitial,
 * interstitial and app-open ads for whichever unit lists are non-empty. It logs when a rewarded
 * video, interstitial or open list is missing, then schedules the manager's runnable again after
 * repeatTime.
 */
package com.solnevik.advert;

import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.R;

class PeriodicLoadTask implements Runnable {
    final SolneVikAdManager manager;

    PeriodicLoadTask(SolneVikAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.rewardedVideoAdUnits != null && !manager.rewardedVideoAdUnits.isEmpty()) {
            //执行预载入激励视频广告
            manager.autoLoadRewardedVideoAd();
        } else {
            // getString is called on the static activity, so mActivity must be set before this
            // runs.
            LogUtils.e("SolneVikAdManager", SolneVikAdManager.mActivity.getString(R.string.no_rewarded_video));
        }
        if (manager.rewardedInterstitialAdUnits != null && !manager.rewardedInterstitialAdUnits.isEmpty()) {
            //执行预载入激励插屏广告
            manager.loadRewardedInterstitialAd();
        }

        if (manager.interstitialAdUnits != null && !manager.interstitialAdUnits.isEmpty()) {
            //执行预载入插屏广告
            manager.loadInterstitialAd();
        } else {
            LogUtils.e("SolneVikAdManager", SolneVikAdManager.mActivity.getString(R.string.no_interstitial));
        }
        if (manager.openIds != null && !manager.openIds.isEmpty()) {
            manager.fetchAd();
        } else {
            LogUtils.e("SolneVikAdManager", "未配置广告");
        }

        // Re-posting at the end keeps the cycle going; with the default repeatTime of 120000 ms it
        // repeats every two minutes.
        manager.mHandler.postDelayed(manager.runnable, SolneVikAdManager.repeatTime);
    }
}

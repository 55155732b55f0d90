/*
 * Starts loads for rewarded interstitial units. After checking the activity and the unit list, it
 * walks the units in order and requests a load for each unit with no cached ad, or for every unit
 * once the shared timestamp is older than maxValidateTime. Results arrive in
 * RewardedInterstitialLoadCallback, which fills the map.
 */
package com.solnevik.advert;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.R;

class RewardedInterstitialLoadTask implements Runnable {
    final SolneVikAdManager manager;

    RewardedInterstitialLoadTask(SolneVikAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        //执行预载入激励插屏广告
        if (SolneVikAdManager.mActivity == null) {
            LogUtils.e("SolneVikAdManager", "activity 不能为空");
            return;
        }
        if (manager.rewardedInterstitialAdUnits == null || manager.rewardedInterstitialAdUnits.isEmpty()) {
            LogUtils.e("SolneVikAdManager", SolneVikAdManager.mActivity.getString(R.string.no_rewarded_video));
            return;
        }
        LogUtils.d("SolneVikAdManager", "开始自动检查是否存在已经缓存好的激励插屏广告");
        // Computed once before the loop, so every unit in this pass uses the same decision even
        // though localTime changes inside the loop. Example: if localTime was set 25 minutes ago
        // and maxValidateTime is the default 1200000 ms (20 minutes), the flag is true and cached
        // units are reloaded too.
        boolean isAddValidate = (System.currentTimeMillis() - SolneVikAdManager.localTime) > SolneVikAdManager.maxValidateTime;
        LogUtils.d("SolneVikAdManager", "开始自动缓存激励插屏广告");
        for (int i = 0; i < manager.rewardedInterstitialAdUnits.size(); i++) {
            String adUnitId = manager.rewardedInterstitialAdUnits.get(i);
            RewardedInterstitialAd rewardedInterstitialAd = manager.rewardedInterstitialAdHashMap.get(adUnitId);
            if (rewardedInterstitialAd != null && !isAddValidate) {
                continue;
            }
            // localTime is a static also written by RewardedVideoCacheTask, so a load of either ad
            // kind resets the age for both.
            SolneVikAdManager.localTime = System.currentTimeMillis();
            RewardedInterstitialAd.load(SolneVikAdManager.mActivity, adUnitId,
                    new AdRequest.Builder().build(), new RewardedInterstitialLoadCallback(this, adUnitId));
        }
    }
}

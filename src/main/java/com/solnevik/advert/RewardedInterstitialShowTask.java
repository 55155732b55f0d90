/*
 * Shows the first ready rewarded interstitial. After checking the activity, the configured units
 * and a non-empty ad map, it walks the units in config order and skips those
 * hasRewardedInterstitial rejects. For the first unit it accepts, it attaches dismissal,
 * paid-event and reward callbacks and then shows the ad. The loop stops after that one unit.
 */
package com.solnevik.advert;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.solnevik.core.utils.LogUtils;

class RewardedInterstitialShowTask implements Runnable{
    final SolneVikAdManager manager;

    RewardedInterstitialShowTask(SolneVikAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        //播放激励插屏
        LogUtils.d("播放激励插屏---------------");
        if (SolneVikAdManager.mActivity == null) {
            LogUtils.e("SolneVikAdManager", "activity 不能为空");
            return;
        }
        if (manager.rewardedInterstitialAdUnits == null || manager.rewardedInterstitialAdUnits.isEmpty()) {
            LogUtils.e("SolneVikAdManager", "未配置激励插屏");
            return;
        }
        // Load callbacks put null entries, so a non-empty map does not guarantee a ready ad; the
        // per-unit check below decides.
        if (manager.rewardedInterstitialAdHashMap == null || manager.rewardedInterstitialAdHashMap.size() <= 0) {
            LogUtils.e("SolneVikAdManager", "无缓存激励插屏");
            return;
        }

        for (String adUnitId : manager.rewardedInterstitialAdUnits) {
            if (!manager.hasRewardedInterstitial(adUnitId)) continue;
            final RewardedInterstitialAd rewardedInterstitialAd = manager.rewardedInterstitialAdHashMap.get(adUnitId);
            if (rewardedInterstitialAd != null) {
                // Callbacks are attached before show so the first full-screen and paid events are
                // received.
                rewardedInterstitialAd.setFullScreenContentCallback(new RewardedInterstitialCallback(this, adUnitId));
                rewardedInterstitialAd.setOnPaidEventListener(new RewardedInterstitialPaidListener(this, rewardedInterstitialAd));
                rewardedInterstitialAd.show(SolneVikAdManager.mActivity, new RewardedInterstitialRewardListener(this, adUnitId));
            }
            // The loop ends after the first accepted unit even when its map entry is null, so each
            // run makes at most one show attempt.
            break;
        }
    }
}

/*
 * Reacts to a rewarded video granting its reward. It sends a completion message for the unit, logs
 * the unit id, records a statistics event with the id as sourceId, and notifies the optional
 * listener. Finally it sends the ad's response info as text through customEventAf.
 */
package com.solnevik.advert;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.StatisticsManager;

class RewardedVideoRewardListener implements OnUserEarnedRewardListener {
    final RewardedVideoUnitShowTask task;
    final RewardedAd rewardedAd;

    RewardedVideoRewardListener(RewardedVideoUnitShowTask task, RewardedAd rewardedAd) {
        this.task = task;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {

        task.manager.sendMsg("onRewardedVideoCompleted", task.adUnitId);
        LogUtils.d(task.adUnitId);
        StatisticsManager.customEvent("onRewardedVideoCompleted", "{\"sourceId\":\"" + task.adUnitId + "\"}");
        if (task.manager.mRewardedAdListener != null) {
            task.manager.mRewardedAdListener.onRewardedVideoCompleted();
        }
        // The RewardedAd is kept in this listener because the response info is read from the ad,
        // not from the reward item.
        StatisticsManager.customEventAf("admobAddata", rewardedAd.getResponseInfo().toString());
    }
}

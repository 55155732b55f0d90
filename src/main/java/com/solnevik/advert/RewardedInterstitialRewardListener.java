/*
 * Forwards a reward earned from a rewarded interstitial. It sends a message naming the unit id and
 * passes the reward item to the manager's listener when one is set.
 */
package com.solnevik.advert;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class RewardedInterstitialRewardListener implements OnUserEarnedRewardListener {
    final RewardedInterstitialShowTask task;
    final String adUnitId;

    RewardedInterstitialRewardListener(RewardedInterstitialShowTask task, String adUnitId) {
        this.task = task;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // The message carries only the unit id; the reward amount and type reach only the
        // listener.
        task.manager.sendMsg("rewardedInterstitialAdShouldReward", adUnitId);
        if (task.manager.mRewardedInterstitialAdListener != null) {
            task.manager.mRewardedInterstitialAdListener.onUserEarnedReward(rewardItem);
        }
    }
}

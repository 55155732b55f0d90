/*
 * Handles full-screen events for a rewarded video shown by RewardedVideoUnitShowTask. Each event
 * is reported through sendMsg, a statistics custom event carrying the unit id as a small JSON
 * string, and the optional rewarded listener. Dismissal and show failure both clear the unit's map
 * entry so the same ad is not shown again. Dismissal also schedules a reload after five seconds.
 */
package com.solnevik.advert;

import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.StatisticsManager;

class RewardedVideoCallback extends FullScreenContentCallback {
    final RewardedVideoUnitShowTask showTask;

    RewardedVideoCallback(RewardedVideoUnitShowTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        LogUtils.d("onRewardedAdClosed");
        showTask.manager.sendMsg("onRewardedVideoClosed", showTask.adUnitId);
        // The JSON is built by string concatenation, with the unit id inserted as-is.
        StatisticsManager.customEvent("onRewardedVideoClosed", "{\"adUnitId\":\"" + showTask.adUnitId + "\"}");
        if (showTask.manager.mRewardedAdListener != null) {
            showTask.manager.mRewardedAdListener.onRewardedVideoClosed();
        }
        // new Handler() uses the calling thread's Looper, so this callback must arrive on a thread
        // that has one. The reload runs 5000 ms later.
        new Handler().postDelayed(new RewardedReloadTask(this), 5000);

        // The entry is cleared right after scheduling, so it is already null by the time the
        // delayed reload runs.
        showTask.manager.rewardedAdHashMap.put(showTask.adUnitId, null);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        showTask.manager.sendMsg("onRewardedVideoPlaybackError", adError.toString());
        StatisticsManager.customEvent("onRewardedVideoPlaybackError", "{\"adUnitId\":\"" + showTask.adUnitId + "\"}");
        if (showTask.manager.mRewardedAdListener != null) {
            // A show failure reaches the listener through its load-failure method, carrying the
            // error's text.
            showTask.manager.mRewardedAdListener.onRewardedVideoLoadFailure(adError.toString());
        }
        // No reload is scheduled here; the cleared entry lets the next cache pass reload this
        // unit.
        showTask.manager.rewardedAdHashMap.put(showTask.adUnitId, null);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        showTask.manager.sendMsg("onRewardedVideoStarted", showTask.adUnitId);
        StatisticsManager.customEvent("onRewardedVideoStarted", "{\"adUnitId\":\"" + showTask.adUnitId + "\"}");
        if (showTask.manager.mRewardedAdListener != null) {
            showTask.manager.mRewardedAdListener.onRewardedVideoStarted();
        }
    }
}

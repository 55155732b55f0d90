/*
 * Requests a new rewarded ad for the unit the callback's show task displayed, loading directly
 * without checking the cache.
 */
package com.solnevik.advert;

class RewardedReloadTask implements Runnable{
    final RewardedVideoCallback reloadSource;

    RewardedReloadTask(RewardedVideoCallback fullScreenContentCallback){
        this.reloadSource=fullScreenContentCallback;
    }

    @Override
    public void run() {
        reloadSource.showTask.manager.createAndLoadRewardedAd(reloadSource.showTask.adUnitId);
    }
}

/*
 * Loads a rewarded ad for one unit on the main thread, skipping the request when the manager
 * already holds an ad for that unit.
 */
package com.solnevik.advert;

class RewardedLoadTask implements Runnable {
    final String adUnitId;
    final SolneVikAdManager manager;

    RewardedLoadTask(SolneVikAdManager manager,String adUnitId){
        this.manager=manager;
        this.adUnitId=adUnitId;
    }

    @Override
    public void run() {
        if(manager.rewardedAdHashMap.get(adUnitId)==null){
            manager.createAndLoadRewardedAd(adUnitId);
        }
    }
}

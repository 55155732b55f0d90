/*
 * Shows the first rewarded ad that is ready, on the main thread. After checking for an activity,
 * configured units and at least one cached ad, it walks the units in list order and hands the
 * first loaded one to showRewardedVideoAd.
 */
package com.solnevik.advert;

import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.R;

class RewardedVideoShowTask implements Runnable{
    final SolneVikAdManager manager;

    RewardedVideoShowTask(SolneVikAdManager manager){
        this.manager=manager;
    }

    @Override
    public void run() {
        LogUtils.d("播放视频---------------");
        if(null== SolneVikAdManager.mActivity){
            LogUtils.e("SolneVikAdManager","activity 不能为空");
            return;
        }
        if(null== manager.rewardedVideoAdUnits || manager.rewardedVideoAdUnits.isEmpty()){
            LogUtils.e("SolneVikAdManager",SolneVikAdManager.mActivity.getString(R.string.no_rewarded_video));
            return;
        }
        if(null==manager.rewardedAdHashMap||manager.rewardedAdHashMap.size()<=0){
            LogUtils.e("SolneVikAdManager",SolneVikAdManager.mActivity.getString(R.string.no_rewarded_video));
            return;
        }
        // List order sets priority; when no unit has an ad, the loop ends without showing or
        // reporting anything.
        for(String adId:manager.rewardedVideoAdUnits){
            if(manager.hasRewardedVideo(adId)){
                manager.showRewardedVideoAd(adId);
                break;
            }
        }
    }
}

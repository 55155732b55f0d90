/*
 * Reports rewarded-ad revenue. Each paid event is sent as a Firebase Ad_Impression_Revenue event
 * and as an ApiManager adshow record with adtype 2.
 */
package com.solnevik.advert;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.solnevik.api.ApiManager;
import com.solnevik.statistics.StatisticsManager;

class RewardedPaidEventListener implements OnPaidEventListener {
    final RewardedVideoUnitShowTask showTask;
    final RewardedAd rewardedAd;

    RewardedPaidEventListener(RewardedVideoUnitShowTask showTask,RewardedAd rewardedAd){
        this.showTask=showTask;
        this.rewardedAd=rewardedAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        Bundle params=new Bundle();
        // Micros converted to a double amount, e.g. 2,000,000 micros becomes 2.0.
        params.putDouble("value", ((double)adValue.getValueMicros()) / 1000000);
        params.putString("currency", "USD");
        params.putInt("precisionType",adValue.getPrecisionType());
        // The network name comes from the ad passed in at construction, while the unit id reported
        // below comes from the show task.
        params.putString("adNetwork", rewardedAd.getResponseInfo().getMediationAdapterClassName());
        StatisticsManager.fireBaseCustomEvent("Ad_Impression_Revenue",params);
        com.alibaba.fastjson.JSONObject reportParams=new com.alibaba.fastjson.JSONObject();
        //{adtype:3:开屏,2激励,1插屏,revenue:收益值}
        reportParams.put("adtype",2);
        reportParams.put("revenue",((double)adValue.getValueMicros()) / 1000000);
        ApiManager.dataReport("adshow",showTask.adUnitId,"广告展现",reportParams);
    }
}

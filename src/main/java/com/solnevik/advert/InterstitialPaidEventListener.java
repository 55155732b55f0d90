/*
 * Reports interstitial revenue. Each paid event becomes a Firebase Ad_Impression_Revenue event and
 * an ApiManager adshow record with adtype 1, both taken from the interstitial captured when the
 * listener was made.
 */
package com.solnevik.advert;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.solnevik.api.ApiManager;
import com.solnevik.statistics.StatisticsManager;

class InterstitialPaidEventListener implements OnPaidEventListener {
    final InterstitialShowTask interstitialShowTask;
    final InterstitialAd interstitialAd;

    InterstitialPaidEventListener(InterstitialShowTask interstitialShowTask){
        this.interstitialShowTask=interstitialShowTask;
        // Captured at construction, which InterstitialShowTask does just before show(), so a later
        // load that replaces mInterstitialAd does not change which ad this listener reports.
        this.interstitialAd=interstitialShowTask.manager.mInterstitialAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        Bundle params=new Bundle();
        // Value in micros divided by 1,000,000, e.g. 500 micros is 0.0005.
        params.putDouble("value", ((double)adValue.getValueMicros()) / 1000000);
        params.putString("currency", "USD");
        params.putInt("precisionType",adValue.getPrecisionType());
        // The network name and the unit come from the ad being shown.
        params.putString("adNetwork", interstitialAd.getResponseInfo().getMediationAdapterClassName());
        StatisticsManager.fireBaseCustomEvent("Ad_Impression_Revenue",params);
        com.alibaba.fastjson.JSONObject reportParams=new com.alibaba.fastjson.JSONObject();
        //{adtype:3:开屏,2激励,1插屏,revenue:收益值}
        reportParams.put("adtype",1);
        reportParams.put("revenue",((double)adValue.getValueMicros()) / 1000000);
        ApiManager.dataReport("adshow", interstitialAd.getAdUnitId(),"广告展现",reportParams);
    }
}

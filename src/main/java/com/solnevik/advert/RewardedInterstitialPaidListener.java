/*
 * Reports revenue for a shown rewarded interstitial when the ad SDK signals a paid event. It sends
 * a Firebase custom event with value, currency, precision type and mediation adapter class, then
 * an "adshow" data report to the API carrying the ad type and revenue under the ad's unit id.
 */
package com.solnevik.advert;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.solnevik.api.ApiManager;
import com.solnevik.statistics.StatisticsManager;

class RewardedInterstitialPaidListener implements OnPaidEventListener {
    final RewardedInterstitialShowTask task;
    final RewardedInterstitialAd rewardedInterstitialAd;

    RewardedInterstitialPaidListener(RewardedInterstitialShowTask task, RewardedInterstitialAd rewardedInterstitialAd) {
        this.task = task;
        this.rewardedInterstitialAd = rewardedInterstitialAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {

        Bundle params = new Bundle();
        // The value arrives in micros, and the d suffix forces double division so fractions
        // survive. For example, 2500 micros becomes 0.0025.
        params.putDouble("value", adValue.getValueMicros() / 1000000d);
        // The currency is written as a fixed string, not read from adValue.
        params.putString("currency", "USD");
        params.putInt("precisionType", adValue.getPrecisionType());
        params.putString("adNetwork", rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName());
        StatisticsManager.fireBaseCustomEvent("Ad_Impression_Revenue", params);

        //Sdk 上报
        JSONObject reportParams = new JSONObject();
        reportParams.put("adtype", 4);
        // The same micros-to-units conversion as the Firebase event, so both reports carry the
        // same revenue figure.
        reportParams.put("revenue", adValue.getValueMicros() / 1000000d);
        ApiManager.dataReport("adshow", rewardedInterstitialAd.getAdUnitId(), "广告展现", reportParams);
    }
}

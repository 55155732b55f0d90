/*
 * Reports revenue each time an app-open ad is paid for. It is sent once as a Firebase
 * Ad_Impression_Revenue event and once through ApiManager as an adshow record with adtype 3.
 */
package com.solnevik.advert;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.solnevik.api.ApiManager;
import com.solnevik.statistics.StatisticsManager;

class AppOpenPaidEventListener implements OnPaidEventListener {
    final AppOpenManager appOpenManager;

    AppOpenPaidEventListener(AppOpenManager appOpenManager){
        this.appOpenManager=appOpenManager;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        Bundle params=new Bundle();
        // Micros become a double amount, e.g. 1,250,000 micros gives 1.25.
        params.putDouble("value", ((double)adValue.getValueMicros()) / 1000000);
        params.putString("currency", "USD");
        params.putInt("precisionType",adValue.getPrecisionType());
        // The ad is read from the manager when the event fires, not kept by this listener, so the
        // network name comes from whichever ad the manager holds at that moment.
        params.putString("adNetwork", appOpenManager.appOpenAd.getResponseInfo().getMediationAdapterClassName());
        StatisticsManager.fireBaseCustomEvent("Ad_Impression_Revenue",params);
        com.alibaba.fastjson.JSONObject reportParams=new com.alibaba.fastjson.JSONObject();
        //{adtype:3:开屏,2激励,1插屏,revenue:收益值}
        reportParams.put("adtype",3);
        reportParams.put("revenue",((double)adValue.getValueMicros()) / 1000000);
        ApiManager.dataReport("adshow",appOpenManager.appOpenAd.getAdUnitId(),"广告展现",reportParams);
    }
}

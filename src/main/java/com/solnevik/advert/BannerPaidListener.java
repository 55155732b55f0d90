/*
 * Reports each paid banner impression twice: as an analytics event with revenue, precision type
 * and mediation adapter class, and as an "adshow" data report with ad type 0 and the same revenue.
 * The adapter name is read from the manager's current AdView.
 */
package com.solnevik.advert;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.solnevik.api.ApiManager;
import com.solnevik.statistics.StatisticsManager;

import com.alibaba.fastjson.JSONObject;

class BannerPaidListener implements OnPaidEventListener {
    final BannerShowTask loader;

    BannerPaidListener(BannerShowTask loader) {
        this.loader = loader;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        Bundle extras = new Bundle();
        // Micros to currency units: 2,500 micros gives 0.0025; the currency is fixed as USD.
        extras.putDouble("value", adValue.getValueMicros() / 1000000.0);
        extras.putString("currency", "USD");
        extras.putInt("precisionType", adValue.getPrecisionType());
        extras.putString("adNetwork", this.loader.manager.adView.getResponseInfo().getMediationAdapterClassName());
        StatisticsManager.fireBaseCustomEvent("Ad_Impression_Revenue", extras);
        JSONObject header = new JSONObject();
        header.put("adtype", 0);
        header.put("revenue",adValue.getValueMicros() / 1000000.0);
        // Always names the first entry of bannerAdUnits, whichever unit the banner was loaded
        // with.
        ApiManager.dataReport("adshow", this.loader.manager.bannerAdUnits.get(0), "广告展现", header);
    }


}

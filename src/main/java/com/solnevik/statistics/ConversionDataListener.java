/*
 * Handles AppsFlyer attribution callbacks by logging them and forwarding the results. On install
 * conversion success, it saves the media source as the CHANNEL preference and reports it as a
 * custom event. It also sends the full conversion map as JSON to AppsFlyer, to the Unity side and
 * to StatisticsManager.conversionData. Failures are only logged, apart from conversion errors,
 * which are reported to AppsFlyer while StatisticsManager.isUp is set.
 */
package com.solnevik.statistics;

import com.appsflyer.AppsFlyerConversionListener;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.core.utils.SPUtils;

import com.google.gson.Gson;

import java.util.Map;

final class ConversionDataListener implements AppsFlyerConversionListener {
    @Override
    public void onConversionDataFail(String errorMessage) {
        LogUtils.d("PottingAndroid", errorMessage);

        // The error is sent to AppsFlyer as a conversionDataError event only when
        // StatisticsManager.isUp is already true.
        if (StatisticsManager.isUp) {
            StatisticsManager.customEventAf("conversionDataError", errorMessage);
            StatisticsManager.isUp = true;
        }
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        for (String attrName : conversionData.keySet())
            LogUtils.d("PottingAndroid", "onInstallConversionDataLoaded: " + attrName + " = " + conversionData.get(attrName));
        // A missing media_source stores a fixed label instead, so CHANNEL is written on every
        // successful callback.
        Object mediaSource = conversionData.get("media_source");
        if (mediaSource!=null){
            SPUtils.getInstance().put("CHANNEL",mediaSource.toString());
        }else {
            SPUtils.getInstance().put("CHANNEL","自然安装");
        }
        // This uses mediaSource itself, not the stored label, so a missing source produces
        // {"channel":"null"} through string concatenation.
        StatisticsManager.myCustomEvent("channel", "{\"channel\":\"" + mediaSource + "\"}");
        StatisticsManager.customEventAf("conversionData", new Gson().toJson(conversionData));
        LogUtils.d("conversionData",new Gson().toJson(conversionData));
        // Unity receives the same JSON through the PottingMobile object's ConversionData method.
        UnityPlayerBridge.sendMsg("PottingMobile", "ConversionData", new Gson().toJson(conversionData));
        StatisticsManager.conversionData = new Gson().toJson(conversionData);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionDataMap) {
        for (String attrName : conversionDataMap.keySet())
            LogUtils.d("PottingAndroid", "onAppOpenAttribution: " + attrName + " = " + conversionDataMap.get(attrName));
        StatisticsManager.myCustomEvent("onAppOpenAttributionData", new Gson().toJson(conversionDataMap));
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        LogUtils.d("PottingAndroid", "onAttributionFailure" + errorMessage);
    }
}

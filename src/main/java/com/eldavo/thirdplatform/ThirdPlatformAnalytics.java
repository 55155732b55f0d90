/*
 * Sends named game events to four StatisticsManager channels, the generic, Firebase, Facebook and
 * Um ones, and logs each event first. An event goes out with no label, with a plain label, or with
 * a JSON parameter string; the two JSON methods parse the string first and send nothing if it is
 * not a JSON object. The int value in eventValue and eventValueWithParam appears only in the log
 * line, and onResume and onPause do nothing.
 */
package com.eldavo.thirdplatform;

import android.os.Bundle;
import android.util.Log;

import com.solnevik.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatformAnalytics {

    private static final String TAG = "ThirdPlatformAnalytics";
    private ThirdPlatform mThirdPlatform;
    private Bundle mAnalyticsEmptyParam = new Bundle();

    public void init(ThirdPlatform tp) {
        mThirdPlatform = tp;
        Log.i(TAG, "ThirdPlatformAnalytics init");
    }

    public void onResume() {

    }

    public void onPause() {
    }

    public void event(String tag) {
        Log.i(TAG, "event:" + tag);
        // With no label, each channel receives null as its second argument.
        StatisticsManager.customEvent(tag, null);
        StatisticsManager.customEventFirebase(tag, null);
        StatisticsManager.customEventFacebook(tag, null);
        StatisticsManager.customEventUm(tag, null);
    }

    public void eventValue(String tag, String label, int value) {
        Log.i(TAG, "eventValue:" + tag + " value:" + value);
        // The label goes unchanged to all four channels, e.g. eventValue("lvl", "boss", 3) sends
        // "boss" and keeps 3 only in the log.
        StatisticsManager.customEvent(tag, label);
        StatisticsManager.customEventFirebase(tag, label);
        StatisticsManager.customEventFacebook(tag, label);
        StatisticsManager.customEventUm(tag, label);
    }

    public void eventValueWithParam(String tag, String params, int value) {
        try {
            // Parsing comes first, so a malformed string such as "{a:" throws JSONException, the
            // catch logs it and no channel receives the event.
            JSONObject jsonObj = new JSONObject(params);
            Bundle paramBundle = new Bundle();
            Map<String, String> paramsMap = new HashMap<>();
            HashMap<String, String> jsonParamsMap = new HashMap<>();
            Iterator<String> keys = jsonObj.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                String paramValue = jsonObj.getString(key);
                paramBundle.putString(key, paramValue);
                paramsMap.put(key, paramValue);
                jsonParamsMap.put(key, paramValue);
            }
            Log.i(TAG, "eventValueWithParam:" + tag + " value:" + value + " params:" + jsonParamsMap.toString());
            // The channels receive the original JSON text, not the parsed pairs, so the string
            // reaches them exactly as the caller wrote it.
            StatisticsManager.customEvent(tag, params);
            StatisticsManager.customEventFirebase(tag, params);
            StatisticsManager.customEventFacebook(tag, params);
            StatisticsManager.customEventUm(tag, params);
        } catch (JSONException e) {
            Log.e(TAG, "eventValueWithParam:" + tag + " params unreadable: " + params, e);
        }
    }

    public void eventWithParam(String tag, String params) {
        try {
            // Same flow as eventValueWithParam without a value: parse, log the parsed pairs, then
            // send the raw params string to each channel.
            JSONObject jsonObj = new JSONObject(params);
            Bundle paramBundle = new Bundle();
            Map<String, String> paramsMap = new HashMap<>();
            HashMap<String, String> jsonParamsMap = new HashMap<>();
            Iterator<String> keys = jsonObj.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                String paramValue = jsonObj.getString(key);
                paramBundle.putString(key, paramValue);
                paramsMap.put(key, paramValue);
                jsonParamsMap.put(key, paramValue);
            }
            Log.i(TAG, "eventWithParam:" + tag + " params:" + jsonParamsMap.toString());
            StatisticsManager.customEvent(tag, params);
            StatisticsManager.customEventFirebase(tag, params);
            StatisticsManager.customEventFacebook(tag, params);
            StatisticsManager.customEventUm(tag, params);
        } catch (JSONException e) {
            Log.e(TAG, "eventWithParam:" + tag + " params unreadable: " + params, e);
        }
    }

}

/*
 * Wraps one private preferences file named solnevik_sdk. Reads fall back to "" or 0f, and each put
 * writes asynchronously with apply. getInstance builds a new wrapper on every call, but all
 * wrappers open the same file, so values written through one are seen by the others.
 */
package com.solnevik.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnevik.api.ApiManager;

/**
 * The SDK's SharedPreferences. getInstance() uses the activity ApiManager was initialised with.
 */
public class SPUtils {
    private static final String NAME = "solnevik_sdk";
    private final SharedPreferences sp;

    public SPUtils(Context context) {
        // The application context is used so a wrapper never holds on to an activity.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return new SPUtils(ApiManager.getContext());
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public float getFloat(String key) {
        return sp.getFloat(key, 0f);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }
}

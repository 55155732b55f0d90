/*
 * Every method checks the single static logEnable flag before it calls android.util.Log, so
 * setLogEnable(false) turns off all SDK logging at once. The one-argument forms use the tag
 * SolneVikSdk.
 */
package com.solnevik.core.utils;

import android.util.Log;

/**
 * Log wrapper of the SDK; setLogEnable switches its output on or off.
 */
public class LogUtils {
    private static final String TAG = "SolneVikSdk";
    /**
     * Starts on, so logging works until an app switches it off.
     */
    private static boolean logEnable = true;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message print as "null".
        if (logEnable) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (logEnable) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (logEnable) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (logEnable) Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (logEnable) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (logEnable) Log.e(tag, String.valueOf(msg), tr);
    }
}

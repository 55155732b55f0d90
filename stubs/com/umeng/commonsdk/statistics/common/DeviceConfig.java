// Stand-in for Umeng's DeviceConfig (com.umeng.commonsdk.statistics.common.DeviceConfig): the
// device's ids as the platform reports them to an app.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Since Android 6 apps are given this fixed address instead of the real one. */
    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}

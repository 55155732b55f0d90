// Stand-in for Umeng's configuration (com.umeng.commonsdk.UMConfigure): init is printed. The
// Umeng device id is issued by Umeng's server, which is not reached here, so there is none.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        System.out.println("UMConfigure.init(" + appKey + ", " + channel + ", " + deviceType + ")");
    }

    public static void setLogEnabled(boolean enabled) {
        System.out.println("UMConfigure.setLogEnabled(" + enabled + ")");
    }

    public static String getUMIDString(Context context) {
        return null;
    }
}

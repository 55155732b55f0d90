package com.solnevik.core.utils;

import android.content.Context;

/**
 * The device's Google advertising id.
 */
public class AdvertisingIdClient {
    /** The id a device reports when it has no advertising id (or the user has opted out). */
    private static final String ZERO_AD_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * No advertising-id provider is available to this build, so the id is that of a device
     * without one.
     */
    public static String getGoogleAdId(Context context) {
        return ZERO_AD_ID;
    }
}

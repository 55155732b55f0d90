package com.solnevik.core.utils;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * The device's Google advertising id.
 */
public class AdvertisingIdClient {
    /**
     * Asks Play services for the id; it throws where Play services is missing or cannot answer.
     */
    public static String getGoogleAdId(Context context) throws IOException,
            GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        return com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}

// Stand-in for the Facebook SDK's setup (com.facebook.FacebookSdk): it keeps the application id
// and prints the calls; nothing is sent to Facebook.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
        System.out.println("FacebookSdk.sdkInitialize(" + applicationId + ")");
    }
}

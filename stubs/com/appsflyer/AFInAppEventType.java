// Stand-in for AppsFlyer's AFInAppEventType: names of AppsFlyer's standard events.
package com.appsflyer;

public class AFInAppEventType {
    public static final String PURCHASE = "af_purchase";
    public static final String SUBSCRIBE = "af_subscribe";
}

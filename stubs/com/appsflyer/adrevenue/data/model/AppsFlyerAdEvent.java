// Stand-in for AppsFlyer's AppsFlyerAdEvent: one impression event of a wrapped ad network.
package com.appsflyer.adrevenue.data.model;

import java.util.Map;

public class AppsFlyerAdEvent {
    private final String adNetworkEventType;
    private final Map<String, Object> adNetworkPayload;
    private final String adNetworkActionName;

    public AppsFlyerAdEvent(String adNetworkEventType, Map<String, Object> adNetworkPayload, String adNetworkActionName) {
        this.adNetworkEventType = adNetworkEventType;
        this.adNetworkPayload = adNetworkPayload;
        this.adNetworkActionName = adNetworkActionName;
    }

    public String getAdNetworkEventType() {
        return adNetworkEventType;
    }

    public Map<String, Object> getAdNetworkPayload() {
        return adNetworkPayload;
    }

    public String getAdNetworkActionName() {
        return adNetworkActionName;
    }
}

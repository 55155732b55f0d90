/*
 * Receives ad revenue events from the AppsFlyer ad revenue library and logs each event's network
 * action name at error level under the AppsFlyerAdEvent tag.
 */
package com.solnevik.statistics;

import com.appsflyer.adrevenue.data.model.AppsFlyerAdEvent;
import com.solnevik.core.utils.LogUtils;

final class AdRevenueEventConsumer implements androidx.core.util.Consumer<AppsFlyerAdEvent> {
    @Override
    public void accept(AppsFlyerAdEvent event) {
        event.getAdNetworkEventType();
        event.getAdNetworkPayload();
        event.getAdNetworkActionName();
        LogUtils.e("AppsFlyerAdEvent",event.getAdNetworkActionName());
    }
}

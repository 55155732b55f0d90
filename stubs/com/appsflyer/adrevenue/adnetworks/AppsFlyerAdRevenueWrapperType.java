// Stand-in for AppsFlyer's AppsFlyerAdRevenueWrapperType: the ad network wrappers the ad-revenue
// add-on can listen to.
package com.appsflyer.adrevenue.adnetworks;

public enum AppsFlyerAdRevenueWrapperType {
    MOPUB
}

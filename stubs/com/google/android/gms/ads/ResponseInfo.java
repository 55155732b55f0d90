// Stand-in for Google Mobile Ads' ResponseInfo: which network served an ad. With no mediation in
// this build, every ad is served by AdMob itself.
package com.google.android.gms.ads;

import java.util.UUID;

public class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }

    @Override
    public String toString() {
        return "{\"Response ID\":\"" + responseId + "\",\"Mediation Adapter Class Name\":\""
                + getMediationAdapterClassName() + "\"}";
    }
}

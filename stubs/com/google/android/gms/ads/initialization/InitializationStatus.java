// Stand-in for Google Mobile Ads' InitializationStatus: this build has no mediation adapters, so
// only the SDK itself is listed, as ready.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    public Map<String, String> getAdapterStatusMap() {
        return Collections.singletonMap("com.google.android.gms.ads.MobileAds", "READY");
    }
}

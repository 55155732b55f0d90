/*
 * Runs once the Mobile Ads SDK reports that initialization has finished, logs each adapter's
 * status, then starts the manager's automatic ad loading.
 */
package com.solnevik.advert;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.solnevik.core.utils.LogUtils;

class InitCompleteListener implements OnInitializationCompleteListener {
    final SolneVikAdManager manager;


    InitCompleteListener(SolneVikAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Start loading ads here...
        LogUtils.d("SolneVikAdManager", "SDK initialized");
        // The result is discarded; the next line queries the status again for logging.
        MobileAds.getInitializationStatus();
        LogUtils.d("SolneVikAdManager", "MobileAds.getInitializationStatus--" + MobileAds.getInitializationStatus().getAdapterStatusMap().toString());

        // Uses the singleton from getInstance, not the stored manager field.
        SolneVikAdManager.getInstance().autoLoad();
    }
}

/*
 * Receives the result of an app-open ad load. On success the ad and its load time go onto the
 * shared AppOpenManager and Unity is told appOpenAdDidLoad. On failure the code and message are
 * logged and the message is passed to Unity.
 */
package com.solnevik.advert;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import java.util.Date;

class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    final AppOpenManager appOpenManager;

    AppOpenLoadCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        appOpenManager.appOpenAd = ad;
        // Load time in epoch milliseconds, kept beside the ad so its age can be measured later.
        appOpenManager.loadTime = (new Date()).getTime();
        UnityPlayerBridge.sendMsg("PottingMobile", "appOpenAdDidLoad", AppOpenManager.AD_UNIT_ID);
        LogUtils.d("appOpenAdDidLoad");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error.
        LogUtils.e(loadAdError.getCode() + "");
        LogUtils.e(loadAdError.getMessage());
        UnityPlayerBridge.sendMsg("PottingMobile", "appOpenAdDidFailToLoad",loadAdError.getMessage());
    }
}

/*
 * Handles an app-open ad's full-screen lifecycle. Showing raises the static
 * AppOpenManager.isShowingAd flag and tells the Unity object PottingMobile. Dismissal drops the
 * ad, lowers the flag, requests a replacement and tells Unity.
 */
package com.solnevik.advert;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.solnevik.core.UnityPlayerBridge;

class AppOpenContentCallback extends FullScreenContentCallback {
    final AppOpenManager appOpenManager;

    AppOpenContentCallback(AppOpenManager appOpenManager){
        this.appOpenManager=appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The reference is dropped before the reload, so the dismissed ad cannot be shown again
        // while a replacement loads.
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.fetchAd(AppOpenManager.AD_UNIT_ID);
        UnityPlayerBridge.sendMsg("PottingMobile", "appOpenAdDidDisappear", AppOpenManager.AD_UNIT_ID);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
        UnityPlayerBridge.sendMsg("PottingMobile", "appOpenAdDidAppear", AppOpenManager.AD_UNIT_ID);
    }
}

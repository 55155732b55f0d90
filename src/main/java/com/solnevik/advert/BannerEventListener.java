/*
 * Forwards the events of one banner unit to three places: a message through the manager's sendMsg,
 * a custom statistics event carrying the unit id as JSON, and the manager's optional banner
 * listener, skipped when null. Load, failure and click are forwarded, with the failure's text form
 * sent in both the message and the listener call.
 */
package com.solnevik.advert;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.solnevik.statistics.StatisticsManager;

class BannerEventListener extends AdListener {
    final BannerShowTask loader;
    final String adUnitId;

    BannerEventListener(BannerShowTask loader, String adUnitId) {
        this.loader = loader;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded() {
        this.loader.manager.sendMsg("onBannerLoaded", "");
        // Built by concatenation: for unit X the payload reads {"adUnitId":"X"}.
        StatisticsManager.customEvent("onBannerLoaded","{\"adUnitId\":\""+adUnitId+"\"}");
        if (this.loader.manager.mBannerAdListener != null) {
            this.loader.manager.mBannerAdListener.onBannerLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

        this.loader.manager.sendMsg("onBannerFailed", loadAdError.toString());
        StatisticsManager.customEvent("onBannerFailed","{\"adUnitId\":\""+adUnitId+"\"}");
        if (this.loader.manager.mBannerAdListener != null) {
            this.loader.manager.mBannerAdListener.onBannerFailed(loadAdError.toString());
        }
    }

    /**
     * Left empty, so opening or closing a banner sends nothing.
     */
    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {
        this.loader.manager.sendMsg("onBannerClicked", "");
        StatisticsManager.customEvent("onBannerClicked","{\"adUnitId\":\""+adUnitId+"\"}");
        if (this.loader.manager.mBannerAdListener != null) {
            this.loader.manager.mBannerAdListener.onBannerClicked();
        }
    }

    @Override
    public void onAdClosed() {

    }
}

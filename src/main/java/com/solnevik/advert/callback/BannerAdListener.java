/*
 * Optional banner callbacks; a failure passes the load error as text.
 */
package com.solnevik.advert.callback;

public interface BannerAdListener {
    void onBannerLoaded();

    void onBannerFailed(String error);

    void onBannerClicked();
}

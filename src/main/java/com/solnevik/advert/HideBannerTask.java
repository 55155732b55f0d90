/*
 * Hides the banner with GONE, so it takes no layout space, and does nothing when no banner has
 * been created.
 */
package com.solnevik.advert;

import android.view.View;

class HideBannerTask implements Runnable {
    final SolneVikAdManager manager;

    HideBannerTask(SolneVikAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.adView != null) {
            this.manager.adView.setVisibility(View.GONE);
        }
    }
}

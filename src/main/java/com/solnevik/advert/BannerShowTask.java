/*
 * Shows a banner and starts a load, run as a Runnable against manager.adView and
 * SolneVikAdManager.mActivity. The first run creates the AdView, adds it over the activity content
 * at one of seven positions, and fixes its size and unit id. Later runs reuse that view and only
 * make it visible and reload. Each run advances the manager's banner rotation index, wrapping to
 * zero, and attaches new paid and event listeners.
 */
package com.solnevik.advert;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class BannerShowTask implements Runnable {
    final SolneVikAdManager manager;
    final int position;

    BannerShowTask(SolneVikAdManager manager, int position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {

        if (this.manager.adView == null) {
            this.manager.adView = new AdView(SolneVikAdManager.mActivity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Positions 0 to 2 are top start, center and end, 3 is centered, and 4 to 6 are bottom
            // start, center and end; any other value leaves gravity unset.
            if (position == 0) {
                layoutParams.gravity = Gravity.START | Gravity.TOP;
            } else if (position == 1) {
                layoutParams.gravity = Gravity.CENTER | Gravity.TOP;
            } else if (position == 2) {
                layoutParams.gravity = Gravity.END | Gravity.TOP;
            } else if (position == 3) {
                layoutParams.gravity = Gravity.CENTER | Gravity.CENTER_VERTICAL;
            } else if (position == 4) {
                layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            } else if (position == 5) {
                layoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
            } else if (position == 6) {
                layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
            }
            SolneVikAdManager.mActivity.addContentView(this.manager.adView, layoutParams);
            this.manager.adView.setAdSize(AdSize.BANNER);
            // The unit id is set only here, when the view is created, so later index changes never
            // reach this view.
            this.manager.adView.setAdUnitId(this.manager.bannerAdUnits.get(this.manager.bannerIndex));
        }
        this.manager.adView.setVisibility(View.VISIBLE);
        // The AdView keeps the unit set at creation, so the events name that unit.
        String adUnitId = this.manager.adView.getAdUnitId();
        AdRequest adRequest = new AdRequest.Builder().build();

        this.manager.adView.loadAd(adRequest);

        // Example: with 3 units and index 2, it becomes 3, equals the size, and resets to 0.
        this.manager.bannerIndex++;
        if (this.manager.bannerIndex == this.manager.bannerAdUnits.size()) {
            this.manager.bannerIndex = 0;
        }
        // Each run replaces the listeners set by the previous run.
        this.manager.adView.setOnPaidEventListener(new BannerPaidListener(this));
        this.manager.adView.setAdListener(new BannerEventListener(this, adUnitId));
    }
}

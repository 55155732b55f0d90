// Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads.AdView): loadAd answers
// on the main looper with a banner for its unit id (loaded, impression, paid value), or fails for
// an empty id.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * Unlike the real banner, which asks the ad server, this stub ignores the request, never needs
     * an ad size, and for any non-empty unit id reports loaded, impression and paid value at once.
     */
    public void loadAd(AdRequest adRequest) {
        System.out.println("AdView.loadAd(unit " + adUnitId + ", size " + adSize + ")");
        FullScreenAdStandIn.onMain(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.emptyAdUnitId());
                return;
            }
            responseInfo = new ResponseInfo();
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(FullScreenAdStandIn.impressionValue());
        });
    }
}

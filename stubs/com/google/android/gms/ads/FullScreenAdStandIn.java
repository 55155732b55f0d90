// Not a Google Mobile Ads class: what the stand-ins for the full-screen formats (interstitial,
// rewarded, rewarded interstitial, app open) share. A load answers on the main looper with an ad
// for the unit id it was given, or a LoadAdError for an empty id. A show runs on the main looper:
// shown, impression, the reward where there is one, the paid value, then dismissed; an ad shows
// once, a second show fails.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAdStandIn {
    /** What one impression is paid, in micros of USD; tests may change it. */
    static long impressionValueMicros = 5000;
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAdStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static AdValue impressionValue() {
        return new AdValue(AdValue.PRECISION_ESTIMATED, "USD", impressionValueMicros);
    }

    protected static <AdT extends FullScreenAdStandIn> void answerLoad(final AdT ad, final AdLoadCallback<AdT> callback) {
        System.out.println(ad.getClass().getSimpleName() + ".load(unit " + ad.getAdUnitId() + ")");
        onMain(() -> {
            if (TextUtils.isEmpty(ad.getAdUnitId())) {
                callback.onAdFailedToLoad(LoadAdError.emptyAdUnitId());
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    protected void present(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        System.out.println(getClass().getSimpleName() + ".show(unit " + adUnitId + ", " + activity + ")");
        onMain(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback != null
                    ? fullScreenContentCallback : new FullScreenContentCallback() { };
            if (shown) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", AdError.DOMAIN));
                return;
            }
            shown = true;
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (rewardListener != null) rewardListener.onUserEarnedReward(new Reward());
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(impressionValue());
            callback.onAdDismissedFullScreenContent();
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /** The reward of one watched ad: one unit. */
    private static final class Reward implements RewardItem {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "reward";
        }
    }
}

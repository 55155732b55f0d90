/*
 * Logs each paid event of one rewarded ad at debug level, with the value in micros, currency,
 * precision type, unit id and mediation adapter class. It sends nothing elsewhere and does not use
 * the stored load callback.
 */
package com.solnevik.advert;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

class RewardedPaidListener implements OnPaidEventListener {
    final RewardedLoadListener loadCallback;
    final RewardedAd rewardedAd;

    RewardedPaidListener(RewardedLoadListener loadCallback, RewardedAd rewardedAd) {
        this.loadCallback = loadCallback;
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Unit and adapter are read from the ad passed to the constructor, when the event fires.
        Log.d("MyApp", String.format("Paid event of value %d microcents in currency %s of precision %s%n"
                        + " occurred for ad unit %s from ad network %s.",
                adValue.getValueMicros(),
                adValue.getCurrencyCode(),
                adValue.getPrecisionType(),
                rewardedAd.getAdUnitId(),
                rewardedAd.getResponseInfo().getMediationAdapterClassName()));
    }
}

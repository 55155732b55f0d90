/*
 * Initializes Firebase, fills the manager's unit lists from a caller-supplied JSON string, then
 * calls sdkInit with one representative unit id. Each ad type's list is replaced only when the
 * config supplies it non-empty, so lists set earlier survive. The id passed on is the first
 * rewarded video unit, else the first banner, else the first interstitial, else an empty string.
 * Rewarded interstitial and open ids never take part in that choice.
 */
package com.solnevik.advert;

import android.app.Activity;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.solnevik.advert.bean.FireBaseConfigAdsBean;
import com.solnevik.core.utils.LogUtils;

import java.util.ArrayList;

class SdkInitTask implements Runnable {
    final SolneVikAdManager manager;
    final Activity activity;
    final String configJson;

    SdkInitTask(SolneVikAdManager manager, Activity activity, String configJson) {
        this.manager = manager;
        this.activity = activity;
        this.configJson = configJson;
    }

    @Override
    public void run() {
        // Firebase is initialized before parsing, so it happens even when the JSON is bad.
        FirebaseApp.initializeApp(activity);
        try {
            // Any exception in this block is caught below and leaves the remaining lists as they
            // were. This includes a null bean, which Gson returns for empty input.
            FireBaseConfigAdsBean fireBaseConfigAdsBean = new Gson().fromJson(configJson, FireBaseConfigAdsBean.class);
            if (fireBaseConfigAdsBean.getBannerIds() != null && !fireBaseConfigAdsBean.getBannerIds().isEmpty()) {
                // A fresh list is assigned here, unlike the Remote Config listener, which refills
                // the existing list in place.
                manager.bannerAdUnits = new ArrayList<>();
                manager.bannerAdUnits.addAll(fireBaseConfigAdsBean.getBannerIds());
                manager.bannerIndex = 0;
            }
            if (fireBaseConfigAdsBean.getInterstIds() != null && !fireBaseConfigAdsBean.getInterstIds().isEmpty()) {
                manager.interstitialAdUnits = new ArrayList<>();
                manager.interstitialAdUnits.addAll(fireBaseConfigAdsBean.getInterstIds());
                manager.interstitialIndex = 0;
            }
            if (fireBaseConfigAdsBean.getVideoIds() != null && !fireBaseConfigAdsBean.getVideoIds().isEmpty()) {
                manager.rewardedVideoAdUnits = new ArrayList<>();
                manager.rewardedVideoAdUnits.addAll(fireBaseConfigAdsBean.getVideoIds());
            }
            if (fireBaseConfigAdsBean.getRewardedInterstitiaIds() != null && !fireBaseConfigAdsBean.getRewardedInterstitiaIds().isEmpty()) {
                manager.rewardedInterstitialAdUnits = new ArrayList<>();
                manager.rewardedInterstitialAdUnits.addAll(fireBaseConfigAdsBean.getRewardedInterstitiaIds());
            }
            if (fireBaseConfigAdsBean.getOpenIds() != null && !fireBaseConfigAdsBean.getOpenIds().isEmpty()) {
                manager.openIds = new ArrayList<>();
                manager.openIds.addAll(fireBaseConfigAdsBean.getOpenIds());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("SolneVikAdManager", "广告ID的json字符串错误");
        }
        // Selection runs even after a parse failure, using whatever lists the manager already
        // held. Example: a config holding only interstitial ids passes interstitialAdUnits.get(0)
        // to sdkInit.
        if (manager.rewardedVideoAdUnits != null && !manager.rewardedVideoAdUnits.isEmpty()) {
            manager.sdkInit(activity, manager.rewardedVideoAdUnits.get(0));
        } else if (manager.bannerAdUnits != null && !manager.bannerAdUnits.isEmpty()) {
            manager.sdkInit(activity, manager.bannerAdUnits.get(0));
        } else if (manager.interstitialAdUnits != null && !manager.interstitialAdUnits.isEmpty()) {
            manager.sdkInit(activity, manager.interstitialAdUnits.get(0));

        } else {
            // With no rewarded video, banner or interstitial units configured, sdkInit still runs,
            // with an empty id.
            manager.sdkInit(activity, "");
        }
    }
}

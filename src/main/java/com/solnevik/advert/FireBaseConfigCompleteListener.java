/*
 * Applies Firebase Remote Config values to the shared ad manager when a fetch task completes. On
 * success it parses the "mopubIds" JSON string into ad unit lists and replaces each list on the
 * manager that the config supplies non-empty. It then reads the two timing values into static
 * fields, falling back to defaults when they are zero or negative. Parse errors are caught and
 * logged, and a failed task only logs.
 */
package com.solnevik.advert;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.solnevik.advert.bean.FireBaseConfigAdsBean;
import com.solnevik.core.utils.LogUtils;

import java.util.ArrayList;

class FireBaseConfigCompleteListener implements OnCompleteListener<Boolean> {
    final SolneVikAdManager manager;

    FireBaseConfigCompleteListener(SolneVikAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            LogUtils.d("SolneVikAdManager", "initFireBase success");
            String result = FirebaseRemoteConfig.getInstance().getString("mopubIds");
            try {
                FireBaseConfigAdsBean fireBaseConfigAdsBean = new Gson().fromJson(result, FireBaseConfigAdsBean.class);
                // A null bean means nothing was parsed, so return before touching any list; this
                // also skips the timing values below, which keep their current settings.
                if (null == fireBaseConfigAdsBean) return;
                if (fireBaseConfigAdsBean.getBannerIds() != null && !fireBaseConfigAdsBean.getBannerIds().isEmpty()) {
                    // Lists are cleared and refilled in place, so any other holder of the same
                    // list object sees the new units. An absent or empty list in the config keeps
                    // the old units.
                    manager.bannerAdUnits.clear();
                    manager.bannerAdUnits.addAll(fireBaseConfigAdsBean.getBannerIds());
                    manager.bannerIndex = 0;
                }
                if (fireBaseConfigAdsBean.getInterstIds() != null && !fireBaseConfigAdsBean.getInterstIds().isEmpty()) {
                    manager.interstitialAdUnits.clear();
                    manager.interstitialAdUnits.addAll(fireBaseConfigAdsBean.getInterstIds());
                    manager.interstitialIndex = 0;
                }
                // Rewarded video has no index on the manager, so only the list is refilled.
                if (fireBaseConfigAdsBean.getVideoIds() != null && !fireBaseConfigAdsBean.getVideoIds().isEmpty()) {
                    manager.rewardedVideoAdUnits.clear();
                    manager.rewardedVideoAdUnits.addAll(fireBaseConfigAdsBean.getVideoIds());
                }

                if (fireBaseConfigAdsBean.getOpenIds() != null && !fireBaseConfigAdsBean.getOpenIds().isEmpty()) {
                    // A fresh list is assigned rather than cleared, so this works even when
                    // openIds was still null.
                    manager.openIds = new ArrayList<>();
                    manager.openIds.addAll(fireBaseConfigAdsBean.getOpenIds());
                }

                // Values are in milliseconds because PeriodicLoadTask passes repeatTime to
                // postDelayed, so the default 120000 is two minutes.
                SolneVikAdManager.repeatTime = FirebaseRemoteConfig.getInstance().getLong("refreshTime");
                if (SolneVikAdManager.repeatTime <= 0) {
                    SolneVikAdManager.repeatTime = 120000;
                }
                SolneVikAdManager.maxValidateTime = FirebaseRemoteConfig.getInstance().getLong("maxValidateTime");
                // maxValidateTime is compared against currentTimeMillis differences by the load
                // tasks, so the default 1200000 is twenty minutes.
                if (SolneVikAdManager.maxValidateTime <= 0) {
                    SolneVikAdManager.maxValidateTime = 1200000;
                }
                LogUtils.d("SolneVikAdManager", "FireBase返回的参数：" + SolneVikAdManager.repeatTime);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("SolneVikAdManager", "FireBase配置异常,请按照相关规则配置！");
            }

        } else {
            LogUtils.e("SolneVikAdManager", "initFireBase onFailure");
        }
    }
}

/*
 * Loads and shows one full-screen app-open ad for the whole application. The constructor registers
 * this object for activity callbacks and process lifecycle events, and records the orientation
 * used for every load. fetchAd stores the unit id in a static field and starts a load unless a
 * cached ad younger than four hours exists. showAdIfAvailable shows that ad on the activity last
 * started or resumed, and otherwise starts a new fetch with the stored unit id.
 */
package com.solnevik.advert;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application myApplication;
    /**
     * Static, so all instances share it; showAdIfAvailable reuses whatever id was last passed to
     * fetchAd.
     */
    static String AD_UNIT_ID = "";
    static boolean isShowingAd = false;

    /**
     * Epoch milliseconds of the last load; while it is 0 the age check fails, because the
     * difference equals the current time.
     */
    long loadTime = 0;

    private final int orientation;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Read once at construction, so later rotations do not change the orientation requested by
        // fetchAd.
        orientation = myApplication.getResources().getConfiguration().orientation;
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Example: numHours 4 gives a window of 14,400,000 ms; a load 3 hours ago (10,800,000 ms)
     * passes, one 5 hours ago fails.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void fetchAd(String adUnitId) {
        AD_UNIT_ID = adUnitId;
        // The unit id is stored first, so it updates even when a fresh cached ad makes this call
        // return without loading, and repeated calls do not stack loads.
        if (isAdAvailable()) {
            return;
        }

       loadCallback =
                new AppOpenLoadCallback(this);
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication,
                AD_UNIT_ID,
                request,
                orientation,
                loadCallback);
    }

    public boolean isAdAvailable() {
        // Needs both a non-null ad and an age under four hours.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private Activity currentActivity;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(LOG_TAG, "onStart");
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            AppOpenContentCallback fullScreenContentCallback =
                    new AppOpenContentCallback(this);

            appOpenAd.setOnPaidEventListener(new AppOpenPaidEventListener(this));
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // currentActivity is the last activity started or resumed, and becomes null when that
            // activity is destroyed.
            appOpenAd.show(currentActivity);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // When nothing can be shown, a new fetch starts with the last stored unit id, so a
            // later call may succeed.
            fetchAd(AD_UNIT_ID);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }


    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed activity is the tracked one, so destroying
        // a background activity keeps the current one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}

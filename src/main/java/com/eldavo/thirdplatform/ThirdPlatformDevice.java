/*
 * Gives the script device facts and actions: OS version, model, brand, network state, clipboard,
 * opening a URL, a date picker and a network time fetch. A screen wake lock is made in init, taken
 * in onResume and released in onPause, so init must run first and the two lifecycle calls must
 * alternate.
 */
package com.eldavo.thirdplatform;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

public class ThirdPlatformDevice {

    private static final String TAG = "ThirdPlatformDevice";
    ThirdPlatform mThirdPlatform;
    private PowerManager.WakeLock mWakeLock = null;

    public void init(ThirdPlatform tp) {
        mThirdPlatform = tp;
        PowerManager pm = (PowerManager) mThirdPlatform.mActivity.getSystemService(Context.POWER_SERVICE);
        // The lock is reference-counted by default, so each acquire needs one release, and
        // releasing a lock that is not held throws a RuntimeException.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "gfun:myLock");
    }

    public void onResume() {
        mWakeLock.acquire();
    }

    public void onPause() {
        mWakeLock.release();
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() { return Build.BRAND; }

    public void fetchNetworkTime() {
        Log.i(TAG, "fetchNetworkTime");
        FetchNetworkTimeRequest networkTimeRequest = new FetchNetworkTimeRequest();
        // The result arrives later through NetworkTimeCallback, which holds this object; nothing
        // comes back from this method.
        networkTimeRequest.init(mThirdPlatform.mActivity, new NetworkTimeCallback(this));
        networkTimeRequest.start();

    }

    public void fetchConfig() {
        Log.i(TAG, "fetchConfig");
        // Emits an empty config object at once, so listeners receive 'onConfigChanged' with {}
        // every time this is called.
        mThirdPlatform.safeRunScript("cc.director.emit('onConfigChanged', {})");
    }

    public void openURL(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        mThirdPlatform.mActivity.startActivity(it);
    }

    public void openDatePickerDialog(int year, int month, int day) {
        DatePickerDialog.open(mThirdPlatform.mActivity, year, month, day);
    }

    public String getGAID() {
        return "";
    }

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) mThirdPlatform.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, which counts as not connected.
        if (networkInfo != null) {
            return networkInfo.isConnected();
        } else {
            return false;
        }
    }

    public void setClipBoard(String text) {
        // Any exception while copying is swallowed, so the caller cannot tell whether the text
        // reached the clipboard.
        try {
            ClipboardManager clipboard = (ClipboardManager) mThirdPlatform.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception ex) {
            // Empty Block
        }
    }

}

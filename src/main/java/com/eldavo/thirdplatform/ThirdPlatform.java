/*
 * Keeps one instance, created lazily by getInstance, that holds the host activity and eight module
 * objects; the static entry points forward to it. init must run before any entry point: until then
 * the module fields are null, and a call on one throws NullPointerException. Work that needs the
 * UI thread goes through runOnUIThread. Scripts for the game go to the engine's GL thread through
 * safeRunScript. The activity's lifecycle and result callbacks are passed on to the modules that
 * take them.
 */
package com.eldavo.thirdplatform;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.solnevik.advert.SolneVikAdManager;
import com.solnevik.api.ApiManager;
import com.solnevik.api.config.UrlConfig;
import com.solnevik.dungeonhero.GameSettings;
import com.solnevik.google.GoogleGameManager;
import com.solnevik.statistics.StatisticsManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The bridge the game's JavaScript calls. The engine calls static methods only, so each module
 * method has a static entry point here that passes the call on; results go back as scripts.
 */
public class ThirdPlatform {

    /**
     * Request code given to requestPermissions for the notification permission, so the answer can
     * be told apart from other requests.
     */
    private static final int REQUEST_PERMISSION_CODE = 1;
    /**
     * Created only inside the synchronized getInstance and never cleared, so every caller shares
     * one bridge.
     */
    private static ThirdPlatform sInstance;
    /**
     * Built once, from the application context, so the queue does not keep a reference to the
     * activity.
     */
    private static RequestQueue sRequestQueue;

    /**
     * Package-visible so that helpers such as PurchaseVerification can reach the host activity. It
     * is set only in init.
     */
    Activity mActivity;
    private ThirdPlatformAuth mAuth;
    private ThirdPlatformCloudStorage mCloudStorage;
    private ThirdPlatformAnalytics mAnalytics;
    private ThirdPlatformDevice mDevice;
    private ThirdPlatformNotify mNotify;
    private ThirdPlatformPurchase mPurchase;
    private ThirdPlatformRank mRank;
    private ThirdPlatformAd mAd;

    /**
     * synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized ThirdPlatform getInstance() {
        if (sInstance == null) {
            sInstance = new ThirdPlatform();
        }
        return sInstance;
    }

    /** The one Volley queue the bridge's own requests go through. */
    static synchronized RequestQueue getRequestQueue(Context context) {
        // The first caller's context decides the queue; the contexts of later callers are ignored.
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    /** Starts the SDK from the settings, then every module; the activity must be a Cocos2dxActivity. */
    public void init(Activity activity) {
        // Stored first, since the permission task posted at the end goes through runOnUIThread,
        // which reads it.
        mActivity = activity;
        ApiManager.init(activity, GameSettings.GAME_ID, GameSettings.GAME_SECRET, GameSettings.DEBUG);
        // Each UrlConfig address is replaced only when its setting is non-empty. TextUtils.isEmpty
        // treats null as empty, so a null or empty setting leaves the SDK's own address in place.
        if (!TextUtils.isEmpty(GameSettings.API_ROOT)) {
            UrlConfig.URL_ROOT = GameSettings.API_ROOT;
        }
        if (!TextUtils.isEmpty(GameSettings.LOG_ROOT)) {
            UrlConfig.LOG_ROOT = GameSettings.LOG_ROOT;
        }
        if (!TextUtils.isEmpty(GameSettings.CHECK_PARAMETER_URL)) {
            UrlConfig.CHECK_PARAMETER_URL = GameSettings.CHECK_PARAMETER_URL;
        }
        // Statistics and ads are started before the modules are built, so they are up when the
        // modules' init calls run.
        StatisticsManager.initStatistics(activity.getApplication(), GameSettings.FACEBOOK_APP_ID,
                GameSettings.APPSFLYER_DEV_KEY, GameSettings.UMENG_APP_KEY, GameSettings.CHANNEL);
        SolneVikAdManager.getInstance().initUnityAdSdk(activity, GameSettings.AD_UNITS_JSON);
        mAuth = new ThirdPlatformAuth();
        mCloudStorage = new ThirdPlatformCloudStorage();
        mAnalytics = new ThirdPlatformAnalytics();
        mDevice = new ThirdPlatformDevice();
        mNotify = new ThirdPlatformNotify();
        mPurchase = new ThirdPlatformPurchase();
        mRank = new ThirdPlatformRank();
        mAd = new ThirdPlatformAd();
        mAuth.init(this);
        mCloudStorage.init(this);
        mAnalytics.init(this);
        mDevice.init(this);
        mNotify.init(this);
        mPurchase.init(this);
        mRank.init(this);
        mAd.init(this);
        // Posted rather than called directly, so the request is made on the UI thread even when
        // init runs elsewhere.
        runOnUIThread(new RequestPermissionTask());
    }

    public void onResume() {
        mAnalytics.onResume();
        mDevice.onResume();
    }

    /** The app goes to the background: the game is told and the queued notifications are shown. */
    public void onPause() {
        mAnalytics.onPause();
        mDevice.onPause();
        ((Cocos2dxActivity) mActivity).runOnGLThread(new AndroidHideTask(this));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both the auth module and the Google game manager; nothing here
        // filters by request code.
        mAuth.onActivityResult(resultCode, requestCode, data);
        GoogleGameManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    void runOnUIThread(Runnable runnable) {
        // Activity.runOnUiThread runs the task at once when already on the UI thread, and
        // otherwise posts it.
        mActivity.runOnUiThread(runnable);
    }

    /** Runs the script on the engine's GL thread. */
    void safeRunScript(String script) {
        ((Cocos2dxActivity) mActivity).runOnGLThread(new ScriptRunnable(this, script));
    }

    /** Escapes the value for a single-quoted JS string literal in a script. */
    static String escapeForScript(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes are not doubled
        // again. For example it's a\b becomes it\'s a\\b. A null value throws
        // NullPointerException.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /** Asks for the notification permission, which Android 13 and later grant at run time. */
    final void _requestPermission() {
        // Below Android 13 nothing is requested, and no result comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_PERMISSION_CODE);
        }
    }

    public static void auth(String loginWay) {
        // Like every entry point below, this reads the module from the shared instance, so it
        // fails until init has run.
        getInstance().mAuth.auth(loginWay);
    }

    public static void save(String key, String value) {
        getInstance().mCloudStorage.save(key, value);
    }

    public static void load(String key) {
        getInstance().mCloudStorage.load(key);
    }

    public static void event(String tag) {
        getInstance().mAnalytics.event(tag);
    }

    public static void eventValue(String tag, String label, int value) {
        getInstance().mAnalytics.eventValue(tag, label, value);
    }

    public static void eventWithParam(String tag, String params) {
        getInstance().mAnalytics.eventWithParam(tag, params);
    }

    public static void eventValueWithParam(String tag, String params, int value) {
        getInstance().mAnalytics.eventValueWithParam(tag, params, value);
    }

    public static String getSystemVersion() {
        return getInstance().mDevice.getSystemVersion();
    }

    public static String getDeviceModel() {
        return getInstance().mDevice.getDeviceModel();
    }

    public static String getDeviceBrand() {
        return getInstance().mDevice.getDeviceBrand();
    }

    public static void fetchNetworkTime() {
        getInstance().mDevice.fetchNetworkTime();
    }

    public static void fetchConfig() {
        getInstance().mDevice.fetchConfig();
    }

    public static void openURL(String url) {
        getInstance().mDevice.openURL(url);
    }

    /**
     * month follows the platform date picker, which counts from 0, and onDatePicked reports it
     * back the same way.
     */
    public static void openDatePickerDialog(int year, int month, int day) {
        getInstance().mDevice.openDatePickerDialog(year, month, day);
    }

    public static String getGAID() {
        return getInstance().mDevice.getGAID();
    }

    public static boolean isNetworkConnected() {
        return getInstance().mDevice.isNetworkConnected();
    }

    public static void setClipBoard(String text) {
        getInstance().mDevice.setClipBoard(text);
    }

    public static void pushNotification(String title, String text, String deeplink, String customData, boolean notAcc) {
        getInstance().mNotify.pushNotification(title, text, deeplink, customData, notAcc);
    }

    public static boolean isProductReady() {
        return getInstance().mPurchase.isProductReady();
    }

    public static String getProductPriceText(String id) {
        return getInstance().mPurchase.getProductPriceText(id);
    }

    public static void listenTransactionCompleted() {
        getInstance().mPurchase.listenTransactionCompleted();
    }

    public static void buyProduct(String id) {
        getInstance().mPurchase.buyProduct(id);
    }

    public static void buySubscribeProduct(String id) {
        getInstance().mPurchase.buySubscribeProduct(id);
    }

    public static void restoreCompletedTransactions() {
        getInstance().mPurchase.restoreCompletedTransactions();
    }

    public static boolean canOpenRank() {
        return getInstance().mRank.canOpenRank();
    }

    public static void commitRank(String rankId, int score) {
        getInstance().mRank.commitRank(rankId, score);
    }

    public static void openRank(String id) {
        getInstance().mRank.openRank(id);
    }

    public static boolean isRewardedVideoAdReady() {
        return getInstance().mAd.isRewardedVideoAdReady();
    }

    public static void showRewardedVideoAd() {
        getInstance().mAd.showRewardedVideoAd();
    }

    public static void showInterstitialAd() {
        getInstance().mAd.showInterstitialAd();
    }
}

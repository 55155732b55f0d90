/*
 * Sends game, purchase and custom events to AppsFlyer, Umeng, Firebase and Facebook. It does this
 * through static methods that share state held in static fields and in SPUtils preferences.
 * initStatistics must run first: it creates the Firebase handle, creates the Facebook logger only
 * when given an id, and stores the version values that the common parameters later attach. Most
 * tracking methods build their own maps or Bundles, merge in the common parameters (previous event
 * id, channel, platform, versions and, in maps, a user id), send them, and then save an event id
 * so the next event reports it as previous_eventid. Purchase paths also convert micro-unit prices,
 * persist a purchase record and pass it to ApiManager for server validation.
 */
package com.solnevik.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdRevenueWrapperType;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.solnevik.api.ApiManager;
import com.solnevik.api.config.PurchaseBean;
import com.solnevik.api.config.PurchaseObj;
import com.solnevik.core.Constants;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.core.utils.PackageUtils;
import com.solnevik.core.utils.SPUtils;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so the object handed out by getInstance carries no state of its own and
 * the static methods can be called without it.
 */
public class StatisticsManager {

    /**
     * Created only when initStatistics receives a non-empty Facebook id; while it stays null,
     * every Facebook helper below returns early and the Facebook copy of each event is dropped
     * without an error.
     */
    private static AppEventsLogger appEventsLogger;
    /**
     * Read and written under the class lock in getInstance; volatile makes the published reference
     * visible to other threads.
     */
    private static volatile StatisticsManager instance;
    /**
     * Assigned unconditionally by initStatistics; before that call each Firebase helper logs an
     * error and skips its event instead of throwing.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = "PottingAndroid";
    public static String conversionData = "";
    static boolean isUp;

    /**
     * Must run before any tracking call, because it creates the Facebook and Firebase handles and
     * stores the version values that the common parameters read. Facebook and Umeng are set up
     * only when their id or key is non-empty; Firebase, AppsFlyer and the ad-revenue wrapper are
     * always set up.
     */
    public static void initStatistics(Application application, String facebookId, String afId, String umAppKey, String channel) {
        //触发FaceBook
        LogUtils.d(TAG, "faceBookStatisticsId:" + facebookId);
        // An empty or null id skips the whole Facebook block, leaving appEventsLogger null unless
        // this method runs again with an id.
        if (!TextUtils.isEmpty(facebookId)) {
            FacebookSdk.setApplicationId(facebookId);
            FacebookSdk.sdkInitialize(application);
            AppEventsLogger.activateApp(application);
            appEventsLogger = AppEventsLogger.newLogger(application);
            LogUtils.i(TAG, facebookId);
        }
        //触发友盟
        if (!TextUtils.isEmpty(umAppKey)) {
            // A null or empty channel is reported to Umeng as the literal Umeng, and the device
            // type is fixed to phone.
            UMConfigure.init(application, umAppKey, TextUtils.isEmpty(channel) ? "Umeng" : channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMGameAgent.init(application);
            // Umeng's own logging is switched off right after init, so its diagnostics do not
            // reach logcat.
            UMConfigure.setLogEnabled(false);
            LogUtils.i(TAG, umAppKey);
        }
        //触发FireBase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
        //触发AppsFlyer
        ConversionDataListener conversionDataListener = new ConversionDataListener();
        // AppsFlyer is always initialised; an empty afId falls back to the fixed key string in the
        // first branch, and both branches register the same ConversionDataListener.
        if (TextUtils.isEmpty(afId)) {
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, application);
        } else {
            AppsFlyerLib.getInstance().init(afId, conversionDataListener, application);
        }
        // startTracking is called before trackAppLaunch, and trackAppLaunch receives afId as
        // given, even when it is empty and the fixed key was used in init.
        AppsFlyerLib.getInstance().startTracking(application);
        AppsFlyerLib.getInstance().trackAppLaunch(application, afId);

        // 底层deep link
        AppsFlyerLib.getInstance().sendDeepLinkData(ApiManager.getContext());

        // Adds one network constant to the ad-revenue builder and routes its events to
        // AdRevenueEventConsumer; initialize takes the built configuration.
        AppsFlyerAdRevenue.Builder adrevenueBuilder = new AppsFlyerAdRevenue.Builder(application);
        adrevenueBuilder.addNetworks(AppsFlyerAdRevenueWrapperType.MOPUB);
        adrevenueBuilder.adEventListener(new AdRevenueEventConsumer());
        AppsFlyerAdRevenue.initialize(adrevenueBuilder.build());

        LogUtils.i(TAG, afId);
        // Version code and name are cached in SPUtils because getCommonParams and getCommonBundle
        // read them from there with an empty-string default. Events sent before this line
        // therefore carry empty versionName and versionCode.
        SPUtils.getInstance().put("version_code", String.valueOf(PackageUtils.getVersionCode(application)));
        SPUtils.getInstance().put("version_name", PackageUtils.getVersionName(application));
        LogUtils.d(TAG, PackageUtils.getVersionName(application) + "");
        LogUtils.d(TAG, PackageUtils.getVersionCode(application) + "");
    }

    /**
     * Takes the class lock on every call, not only the first, so concurrent first calls still
     * create exactly one instance.
     */
    public static StatisticsManager getInstance() {
        synchronized (StatisticsManager.class) {
            if (instance == null) {
                instance = new StatisticsManager();
            }
        }
        return instance;
    }

    /**
     * 自定义事件
     *
     * @param eventName
     * @param eventValues
     */
    public static void customEvent(String eventName, String eventValues) {
        // The event is dropped without notice when ApiManager has no context, since the AppsFlyer
        // and Umeng calls below use it; an empty or null name is dropped as well.
        if (ApiManager.getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Both maps start empty so that, if parsing throws before an assignment, the catch block
        // can still add the raw text to them.
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        if (!TextUtils.isEmpty(eventValues)) {
            try {
                // The same JSON is parsed twice, once through each type token: the string map
                // feeds Umeng, Firebase and Facebook, and the object map feeds AppsFlyer. If the
                // first parse succeeds and the second throws, the string map keeps its parsed
                // values and the object map stays the empty starting map.
                stringMap = new Gson().fromJson(eventValues, new StringMapTypeToken().getType());
                objectMap = new Gson().fromJson(eventValues, new ObjectMapTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
                // On any parse failure the raw eventValues text is kept under the key Dataerror,
                // so the event still goes out. The null check covers a first parse that returned
                // null before the second one threw.
                objectMap.put("Dataerror", eventValues);
                if (stringMap == null) {
                    stringMap = new HashMap<>();
                }
                stringMap.put("Dataerror", eventValues);
            }
        }
        // A parse that returns null instead of throwing leaves a null map; both maps are replaced
        // with empty ones before the common parameters are merged in.
        if (stringMap == null) {
            stringMap = new HashMap<>();
        }
        // Common parameters are merged last, so a caller key with the same name, such as channel
        // or platform, is overwritten by the shared value.
        stringMap.putAll(getCommonParams());
        if (objectMap == null) {
            objectMap = new HashMap<>();
        }
        objectMap.putAll(getCommonParams());
        //AppsFlyer 打点
        AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), eventName, objectMap);
        //友盟打点
        MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), eventName, stringMap);
        //FieBase 点
        fireBaseCustomEvent(eventName, stringMap);
        //FaceBook 点
        faceBookCustomEvent(eventName, stringMap);
        // The id is saved only after all four back ends were called, so this event carries the
        // previous event's name and the next event will carry this one. For example, calling
        // customEvent with a and then with b sends previous_eventid a along with b.
        savePreviousEventId(eventName);
        LogUtils.i(TAG, "eventName:" + eventName + "  eventValues:" + eventValues);
    }

    /**
     * Running ad-revenue sum, mirrored to SPUtils as a float under the same key; each call
     * rebuilds it from the stored value rather than from this field.
     */
    private static double  Total_Ads_Revenue =0;
    /**
     * Public entry for a Bundle built by the caller. The caller's Bundle is changed: after the
     * named event is logged, its value entry is replaced with the running total, and the same
     * Bundle is reused for the total events.
     */
    public static void fireBaseCustomEvent(String eventName, Bundle values) {
        if (mFirebaseAnalytics == null) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        // The named event is logged first, with the Bundle as the caller passed it.
        mFirebaseAnalytics.logEvent(eventName, values);
        // Bundle.getDouble returns 0.0 when value is absent or is not a double, so such an event
        // adds nothing to the total.
        double adRevenue= values.getDouble("value");
        float previousValue=SPUtils.getInstance().getFloat("Total_Ads_Revenue");
        // Example: with 0.30 stored and a value of 0.25, the Total_Ads_Revenue event is logged
        // with value 0.55.
        Total_Ads_Revenue=adRevenue+previousValue;
        values.putDouble("value",Total_Ads_Revenue);
        mFirebaseAnalytics.logEvent("Total_Ads_Revenue", values);
        //总收益最小收益
        if (Total_Ads_Revenue>Constants.adrevenue){
            mFirebaseAnalytics.logEvent("Total_Ads_Revenue_001", values);
            Total_Ads_Revenue=0;
        }
        // Written back as a float, which is the form the next call reads.
        SPUtils.getInstance().put("Total_Ads_Revenue",(float) Total_Ads_Revenue);
    }

    /**
     * Copies the string map into a Bundle and then adds the common Bundle, whose keys overwrite
     * same-named entries from the map. clientuserid survives because the common Bundle has no such
     * key.
     */
    private static void fireBaseCustomEvent(String eventName, Map<String, String> values) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putAll(getCommonBundle());
        if (mFirebaseAnalytics == null) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Same shape as the Firebase map overload, but sends through the Facebook logger; without a
     * Facebook id the built Bundle is discarded.
     */
    private static void faceBookCustomEvent(String eventName, Map<String, String> values) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putAll(getCommonBundle());
        if (appEventsLogger == null) {
            LogUtils.e(TAG, "appEventsLogger不能为空");
            return;
        }
        appEventsLogger.logEvent(eventName, bundle);
    }

    /**
     * 获取上一个事件Id
     *
     * @return
     */
    private static String getPreviousEventId() {
        // Returns whatever SPUtils holds for previous_eventid; what it returns before any event
        // was saved depends on SPUtils' behaviour for a missing key.
        return SPUtils.getInstance().getString("previous_eventid");
    }

    /**
     * 获取上一次事件的Id以及渠道
     *
     * @return
     */
    private static Map<String, String> getCommonParams() {
        // Builds a new map on every call and reads SPUtils and ApiManager each time, so a changed
        // channel or user id shows up on the next event.
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("previous_eventid", getPreviousEventId());
        commonParams.put("channel", SPUtils.getInstance().getString("CHANNEL"));
        commonParams.put("platform", "Android");
        commonParams.put("pottingMobSDKVersion", "2.4.3");
        // Uses ApiManager.mUserId when it is non-empty, otherwise the AppsFlyer device UID for
        // ApiManager's context.
        String clientuserid = TextUtils.isEmpty(ApiManager.mUserId) ? AppsFlyerLib.getInstance().getAppsFlyerUID(ApiManager.getContext()) : ApiManager.mUserId;
        commonParams.put("clientuserid", clientuserid);
        // Missing version entries become empty strings, which is the case before initStatistics
        // has stored them.
        commonParams.put("versionName", SPUtils.getInstance().getString("version_name", ""));
        commonParams.put("versionCode", SPUtils.getInstance().getString("version_code", ""));
        LogUtils.d("PreviousEventID", getPreviousEventId());
        return commonParams;
    }

    /**
     * 获取上一次事件以及频道
     *
     * @return
     */
    private static Bundle getCommonBundle() {
        // Same keys as getCommonParams except clientuserid, so events built only from Bundles by
        // the helpers below do not carry a user id.
        Bundle commonBundle = new Bundle();
        commonBundle.putString("previous_eventid", getPreviousEventId());
        commonBundle.putString("channel", SPUtils.getInstance().getString("CHANNEL"));
        commonBundle.putString("platform", "Android");
        commonBundle.putString("pottingMobSDKVersion", "2.4.3");
        commonBundle.putString("versionName", SPUtils.getInstance().getString("version_name", ""));
        commonBundle.putString("versionCode", SPUtils.getInstance().getString("version_code", ""));
        return commonBundle;
    }

    /**
     * 保存上一次的事件Id
     *
     * @param eventId
     */
    private static void savePreviousEventId(String eventId) {
        // Overwrites the single stored id, so only the latest name is kept.
        SPUtils.getInstance().put("previous_eventid", eventId);
    }

    /**
     * 获取友盟设备唯一装备码
     *
     * @param context
     * @return
     */
    public static String getUmengDeviceID(Context context) {
        // Null and empty Umeng ids both come back as an empty string, so callers never receive
        // null.
        String umdid;
        umdid = UMConfigure.getUMIDString(context);
        if (TextUtils.isEmpty(umdid)) {
            return "";
        } else {
            return umdid;
        }
    }

    /**
     * 获取测试设备的信息
     *
     * @param context
     * @return
     */
    public static String[] getTestDeviceInfo(Context context) {
        // Always returns a two-element array. Both slots stay null when context is null or when
        // either lookup throws, because the slots are filled only after both lookups finish.
        String[] result = new String[2];
        if (context != null) {
            try {
                String androidID = DeviceConfig.getDeviceIdForGeneral(context);
                String mac = DeviceConfig.getMac(context);
                result[0] = androidID;
                result[1] = mac;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 购买
     *
     * @param cash
     * @param item
     * @param amount
     * @param price
     * @param source
     */
    public static void pay(double cash, String item, int amount, double price, int source) {
        // The Umeng game call runs before the context check, so it is recorded even when the
        // custom events below are skipped. This overload reports only to Umeng and AppsFlyer, with
        // no Facebook or Firebase event.
        UMGameAgent.pay(cash, item, amount, price, source);
        if (ApiManager.getContext() == null) {
            return;
        }
        // The two maps hold the same values as strings; the object map exists because AppsFlyer's
        // trackEvent takes a Map with Object values.
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("game_cash", String.valueOf(cash));
        stringMap.put("game_source", String.valueOf(source));
        stringMap.put("game_item", item);
        stringMap.put("game_amount", String.valueOf(amount));
        stringMap.put("game_coin", String.valueOf(price));
        stringMap.putAll(getCommonParams());
        objectMap.put("game_cash", String.valueOf(cash));
        objectMap.put("game_source", String.valueOf(source));
        objectMap.put("game_item", item);
        objectMap.put("game_amount", String.valueOf(amount));
        objectMap.put("game_coin", String.valueOf(price));
        objectMap.putAll(getCommonParams());
        // A failure in either call is printed and swallowed. If Umeng throws, the AppsFlyer event
        // and savePreviousEventId are skipped for this call.
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_pay", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_pay", objectMap);
            savePreviousEventId("um_plus_game_pay");
            LogUtils.i(TAG, "pay" + stringMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 充值
     *
     * @param cash
     * @param coin
     * @param source
     */
    public static void pay(double cash, double coin, int source) {
        // Recharge overload: same Umeng and AppsFlyer flow as the item overload of pay, plus a
        // Facebook event; no Firebase event is sent.
        UMGameAgent.pay(cash, coin, source);
        if (ApiManager.getContext() == null) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("game_cash", String.valueOf(cash));
        stringMap.put("game_source", String.valueOf(source));
        stringMap.put("game_coin", String.valueOf(coin));
        stringMap.putAll(getCommonParams());
        objectMap.put("game_cash", String.valueOf(cash));
        objectMap.put("game_source", String.valueOf(source));
        objectMap.put("game_coin", String.valueOf(coin));
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_pay", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_pay", objectMap);
            savePreviousEventId("um_plus_game_pay");
            LogUtils.i(TAG, "pay" + stringMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after savePreviousEventId, so when the try block completed, the Facebook Bundle's
        // previous_eventid is um_plus_game_pay rather than the event before it.
        logUm_plus_game_payEvent(cash, source, coin);
    }

    /**
     * 消耗
     *
     * @param item
     * @param amount
     * @param price
     */
    public static void use(String item, int amount, double price) {
        // Consumption event: Umeng game stats first, then the Umeng and AppsFlyer custom events,
        // then the Facebook and Firebase copies.
        UMGameAgent.use(item, amount, price);
        if (ApiManager.getContext() == null) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("game_item", item);
        stringMap.put("game_amount", String.valueOf(amount));
        stringMap.put("game_price", String.valueOf(price));
        stringMap.putAll(getCommonParams());
        objectMap.put("game_item", item);
        objectMap.put("game_amount", String.valueOf(amount));
        objectMap.put("game_price", String.valueOf(price));
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_use", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_use", objectMap);
            savePreviousEventId("um_plus_game_use");
            LogUtils.i(TAG, "use" + stringMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logUm_plus_game_useEvent(item, amount, price);
        // Logged to Firebase as SPEND_VIRTUAL_PROPS, in upper case unlike the other Firebase event
        // names here.
        fireBaseUse(item, amount, price);
    }

    /**
     * 奖励
     *
     * @param item
     * @param amount
     * @param price
     * @param source
     */
    public static void bonus(String item, int amount, double price, int source) {
        // Item reward, with the same fan-out as use and the source code added to every payload.
        UMGameAgent.bonus(item, amount, price, source);
        if (ApiManager.getContext() == null) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("game_item", item);
        stringMap.put("game_amount", String.valueOf(amount));
        stringMap.put("game_price", String.valueOf(price));
        stringMap.put("game_source", String.valueOf(source));
        stringMap.putAll(getCommonParams());
        objectMap.put("game_item", item);
        objectMap.put("game_amount", String.valueOf(amount));
        objectMap.put("game_price", String.valueOf(price));
        objectMap.put("game_source", String.valueOf(source));
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_bonus", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_bonus", objectMap);
            savePreviousEventId("um_plus_game_bonus");
            LogUtils.i(TAG, "bonus" + stringMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logUm_plus_game_bonusEvent(item, amount, price, source);
        // Firebase receives this as earn_virtual_currency, with the integer source stored under
        // virtual_currency_name.
        setFireBaseEarnVirtualProduct(item, amount, price, source);
    }

    /**
     * 奖励
     *
     * @param coin
     * @param source
     */
    public static void bonus(double coin, int source) {
        // Coin reward without an item; the Firebase copy goes through setFireBaseEarnVirtualMoney,
        // with value set to the coin amount.
        UMGameAgent.bonus(coin,source);
        if (ApiManager.getContext() == null) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("game_source", String.valueOf(source));
        stringMap.put("game_coin", String.valueOf(coin));
        stringMap.putAll(getCommonParams());
        objectMap.put("game_source", String.valueOf(source));
        objectMap.put("game_coin", String.valueOf(coin));
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_bonus", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_bonus", objectMap);
            savePreviousEventId("um_plus_game_bonus");
            LogUtils.i(TAG, "bonus" + stringMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logUm_plus_game_bonusEvent(coin,source);
        setFireBaseEarnVirtualMoney(coin, source);
    }

    /**
     * 购买道具
     *
     * @param item
     * @param amount
     * @param price
     */
    public static void buy(String item, int amount, double price) {
        // Item purchase with virtual currency, reported to Umeng and AppsFlyer as
        // um_plus_game_pay, the same name the pay overloads use; the game_price key tells it apart
        // from their game_coin.
        UMGameAgent.buy(item, amount, price);
        if (ApiManager.getContext() == null) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("game_item", item);
        stringMap.put("game_amount", String.valueOf(amount));
        stringMap.put("game_price", String.valueOf(price));
        stringMap.putAll(getCommonParams());
        objectMap.put("game_item", item);
        objectMap.put("game_amount", String.valueOf(amount));
        objectMap.put("game_price", String.valueOf(price));
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_pay", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_pay", objectMap);
            savePreviousEventId("um_plus_game_pay");
            LogUtils.i(TAG, "buy" + stringMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logUm_plus_game_payEvent(item, amount, price);
        // Firebase gets spend_virtual_currency for the same purchase.
        fireBaseBuy(item, amount, price);
    }

    /**
     * 关卡失败
     *
     * @param level
     */
    public static void failLevel(String level) {
        // Level failure: Umeng game stats, then the shared Umeng and AppsFlyer event, then
        // Facebook, then a Firebase level_end with success 0.
        UMGameAgent.failLevel(level);
        if (ApiManager.getContext() == null) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("game_level", level);
        stringMap.putAll(getCommonParams());
        objectMap.put("game_level", level);
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_faillevel", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_faillevel", objectMap);
            savePreviousEventId("um_plus_game_faillevel");
            LogUtils.i(TAG, "failLevel:" + level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logUm_plus_game_faillevelEvent(level);
        setFireBaseLevelEnd(level, 0);
    }


    /**
     * 完成关卡运行
     *
     * @param level
     */
    public static void finishLevel(String level) {
        // Same flow as failLevel with the finish event names and success 1.
        UMGameAgent.finishLevel(level);
        if (ApiManager.getContext() == null) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("game_level", level);
        stringMap.putAll(getCommonParams());
        objectMap.put("game_level", level);
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_finishlevel", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_finishlevel", objectMap);
            savePreviousEventId("um_plus_game_finishlevel");
            LogUtils.i(TAG, "finishLevel:" + level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logUm_plus_game_finishlevelEvent(level);
        setFireBaseLevelEnd(level, 1);
    }

    /**
     * 启动关卡运行
     *
     * @param level
     */
    public static void startLevel(String level) {
        // Unlike failLevel and finishLevel, the Firebase level_start is sent before the Facebook
        // copy, and the log line sits outside the try block.
        UMGameAgent.startLevel(level);
        if (ApiManager.getContext() == null) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("game_level", level);
        stringMap.putAll(getCommonParams());
        objectMap.put("game_level", level);
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_startlevel", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "um_plus_game_startlevel", objectMap);
            savePreviousEventId("um_plus_game_startlevel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "startLevel:" + level);
        setFireBaseLevelStart(level);
        logUm_plus_game_startlevelEvent(level);
    }

    /**
     * Parses the purchase JSON, persists a combined purchase record, asks ApiManager to validate
     * it through PurchaseUploadCallback, and then reports the payment. price is treated as
     * micro-units and divided by 1,000,000 for the report.
     */
    public static void validateAndTrackInAppPurchase(final String publicKey, final String signature, final String purchaseData, long price, final String currency, String type, final String actId) {
        Log.e(TAG, "validateAndTrackInAppPurchase");
        final PurchaseBean purchaseBean = com.alibaba.fastjson.JSON.parseObject(purchaseData, PurchaseBean.class);
        // JSON that parses to null ends the method before anything is stored or validated.
        if (purchaseBean == null) {
            return;
        }
        // Maps the type string to 0 for inapp and 1 for subs; any other value, including null,
        // stays -1 and is still passed on.
        int mtype = -1;
        if (TextUtils.equals("inapp", type)) {
            mtype = 0;
        }
        if (TextUtils.equals("subs", type)) {
            mtype = 1;
        }
        final PurchaseObj purchaseObj = new PurchaseObj();
        purchaseObj.setPublicKey(publicKey);
        purchaseObj.setSignature(signature);
        purchaseObj.setPurchaseData(purchaseData);
        purchaseObj.setPrice(price);
        purchaseObj.setCurrency(currency);
        purchaseObj.setPurchaseBean(purchaseBean);
        purchaseObj.setType(mtype);
        purchaseObj.setActId(actId);
        // The record is stored as JSON under PurchaseObj before validation is requested, and each
        // call overwrites the previous record under that key.
        SPUtils.getInstance().put("PurchaseObj", com.alibaba.fastjson.JSON.toJSON(purchaseObj).toString());
        // Handling of the validation result lives in PurchaseUploadCallback, which receives the
        // currency, the raw data, the price and the parsed bean.
        ApiManager.googleValidate(purchaseBean.getPurchaseToken(), purchaseBean.getOrderId(), purchaseBean.getProductId(), mtype, actId, new PurchaseUploadCallback(currency, purchaseData, price, purchaseBean));
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        // The long goes through its decimal string so the BigDecimal is exact. Dividing by
        // 1,000,000 always terminates, so divide without rounding cannot throw. Example: 1990000
        // becomes 1.99.
        BigDecimal moneyD = new BigDecimal(String.valueOf(price));
        params.put("money", moneyD.divide(new BigDecimal("1000000")));
        // Sent right after the validation request, without depending on its outcome.
        ApiManager.dataReport("payed", purchaseBean.getProductId(), "内购", params);
    }

    /**
     * Reports a purchase in a fixed USD currency. The saved previous-event id is buyProduct, not
     * the af_purchase name that was sent.
     */
    public static void buyProduct(String revenue, String saleFlag) {
        if (ApiManager.getContext() == null) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("af_revenue", revenue);
        stringMap.put("af_currency", "USD");
        stringMap.put("af_content_type", saleFlag);
        stringMap.putAll(getCommonParams());
        objectMap.put("af_revenue", revenue);
        objectMap.put("af_currency", "USD");
        objectMap.put("af_content_type", saleFlag);
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "af_purchase", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "af_purchase", objectMap);
            savePreviousEventId("buyProduct");
            LogUtils.i(TAG, "pay" + stringMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "eventName:" + "af_purchase" + "  eventValues:" + objectMap);
        // The Facebook purchase parses revenue as a BigDecimal; a non-numeric revenue drops only
        // that purchase, while the Firebase path below still logs purchase without a value.
        logUm_plus_game_payEvent(revenue, "USD");
        fireBasePay(revenue, "USD");
    }

    /**
     * Same as the USD overload, but takes the price in micro-units and the currency from the
     * caller.
     */
    public static void buyProduct(long price, String saleFlag, String currency) {
        if (ApiManager.getContext() == null) {
            return;
        }
        // Example: 990000 becomes 0.99 and 5000000 becomes 5; the division is exact because
        // dividing by a power of ten always terminates.
        String revenue = new BigDecimal(String.valueOf(price)).divide(new BigDecimal("1000000")).toString();
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("af_revenue", revenue);
        stringMap.put("af_currency", currency);
        stringMap.put("af_content_type", saleFlag);
        stringMap.putAll(getCommonParams());
        objectMap.put("af_revenue", revenue);
        objectMap.put("af_currency", currency);
        objectMap.put("af_content_type", saleFlag);
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "af_purchase", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "af_purchase", objectMap);
            savePreviousEventId("buyProduct");
            LogUtils.i(TAG, "pay" + stringMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "eventName:" + "af_purchase" + "  eventValues:" + objectMap);
        logUm_plus_game_payEvent(revenue, currency);
        fireBasePay(revenue, currency);
    }

    /**
     * Purchase with a content id. Facebook and Firebase receive af_purchase Bundles holding the
     * same af_ keys as strings, rather than a Facebook purchase or Firebase purchase event.
     */
    public static void buyProduct(String contentId, String currency, String saleFlag, String revenue) {
        if (ApiManager.getContext() == null) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("af_revenue", revenue);
        stringMap.put("af_currency", currency);
        stringMap.put("af_content_type", saleFlag);
        stringMap.put("af_content_id", contentId);
        stringMap.putAll(getCommonParams());
        objectMap.put("af_revenue", revenue);
        objectMap.put("af_currency", currency);
        objectMap.put("af_content_type", saleFlag);
        objectMap.put("af_content_id", contentId);
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "af_purchase", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "af_purchase", objectMap);
            savePreviousEventId("buyProduct");
            LogUtils.i(TAG, "pay" + stringMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logUm_plus_game_buyEvent(contentId, currency, saleFlag, revenue);
        fireBaseBuy(contentId, currency, saleFlag, revenue);
    }


    /**
     * Passes receipt validation to AppsFlyer and then registers a new PurchaseValidatorListener,
     * so each call registers another listener instance.
     */
    public static void validateAndTrackInAppPurchase(Context context, String publicKey, String signature, String purchaseData, String price, String currency, HashMap<String, String> additionalParameters) {
        AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(context, publicKey, signature, purchaseData, price, currency, additionalParameters);
        PurchaseValidatorListener listener = new PurchaseValidatorListener();
        AppsFlyerLib.getInstance().registerValidatorListener(context, listener);
    }

    /**
     * 测试设备 不上报收益
     *
     * @param revenue
     */
    public static void buyProduct(String revenue, boolean isTest) {
        // Same flow as the two-argument USD overload, with a fixed literal content type and a test
        // flag checked after the context.
        if (ApiManager.getContext() == null) {
            return;
        }

        // A test purchase returns before any back end is called and before the previous-event id
        // changes.
        if(isTest){
            LogUtils.d("测试购买 不上报");
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("af_revenue", revenue);
        stringMap.put("af_currency", "USD");
        stringMap.put("af_content_type", "内购商品");
        stringMap.putAll(getCommonParams());
        objectMap.put("af_revenue", revenue);
        objectMap.put("af_currency", "USD");
        objectMap.put("af_content_type", "内购商品");
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "af_purchase", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "af_purchase", objectMap);
            savePreviousEventId("buyProduct");
            LogUtils.i(TAG, "pay" + stringMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "eventName:" + "af_purchase" + "  eventValues:" + objectMap);
        logUm_plus_game_payEvent(revenue, "USD");
        fireBasePay(revenue, "USD");
    }

    /**
     * 测试设备 不上报收益
     *
     * @param contentId
     * @param currency
     * @param saleFlag
     * @param revenue
     * @param isTest
     */
    public static void buyProduct(String contentId, String currency, String saleFlag, String revenue, boolean isTest) {
        // The same test-flag gate in front of the content-id purchase flow.
        if (ApiManager.getContext() == null) {
            return;
        }

        if(isTest){
            LogUtils.d("测试购买 不上报");
            return;
        }

        Map<String, String> stringMap = new HashMap<>();
        Map<String, Object> objectMap = new HashMap<>();
        stringMap.put("af_revenue", revenue);
        stringMap.put("af_currency", currency);
        stringMap.put("af_content_type", saleFlag);
        stringMap.put("af_content_id", contentId);
        stringMap.putAll(getCommonParams());
        objectMap.put("af_revenue", revenue);
        objectMap.put("af_currency", currency);
        objectMap.put("af_content_type", saleFlag);
        objectMap.put("af_content_id", contentId);
        objectMap.putAll(getCommonParams());
        try {
            MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), "af_purchase", stringMap);
            AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), "af_purchase", objectMap);
            savePreviousEventId("buyProduct");
            LogUtils.i(TAG, "pay" + stringMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logUm_plus_game_buyEvent(contentId, currency, saleFlag, revenue);
        fireBaseBuy(contentId, currency, saleFlag, revenue);
    }

    /**
     * 自定义事件(仅友盟)
     *
     * @param eventName
     * @param eventValues
     */
    public static void customEventUm(String eventName, String eventValues) {
        // Umeng-only variant of customEvent: only the string map is parsed, and it returns early
        // when there is no context or the name is empty.
        if (ApiManager.getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        if (!TextUtils.isEmpty(eventValues)) {
            try {
                // If parsing throws, the assignment never happens, and the empty starting map
                // receives Dataerror.
                stringMap = new Gson().fromJson(eventValues, new StringMapTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
                stringMap.put("Dataerror", eventValues);
            }
        }
        if (stringMap == null) {
            stringMap = new HashMap<>();
        }
        stringMap.putAll(getCommonParams());
        MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), eventName, stringMap);
        savePreviousEventId(eventName);
        LogUtils.i(TAG, "eventName:" + eventName + "  eventValues:" + eventValues);
    }

    /**
     * AppsFlyer-only variant; only the object map is parsed and sent.
     */
    public static void customEventAf(String eventName, String eventValues) {
        if (ApiManager.getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Map<String, Object> objectMap = new HashMap<>();
        if (!TextUtils.isEmpty(eventValues)) {
            try {
                objectMap = new Gson().fromJson(eventValues, new ObjectMapTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
                objectMap.put("Dataerror", eventValues);
            }
        }
        if (objectMap == null) {
            objectMap = new HashMap<>();
        }
        objectMap.putAll(getCommonParams());
        //AppsFlyer 打点
        AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), eventName, objectMap);
        savePreviousEventId(eventName);
        LogUtils.i(TAG, "eventName:" + eventName + "  eventValues:" + eventValues);
    }

    /**
     * Firebase-only variant; the event still includes clientuserid, because getCommonParams merges
     * it into the map before the Bundle is built.
     */
    public static void customEventFirebase(String eventName, String eventValues) {
        if (ApiManager.getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        if (!TextUtils.isEmpty(eventValues)) {
            try {
                stringMap = new Gson().fromJson(eventValues, new StringMapTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
                stringMap.put("Dataerror", eventValues);
            }
        }
        if (stringMap == null) {
            stringMap = new HashMap<>();
        }
        stringMap.putAll(getCommonParams());
        //FieBase 点
        fireBaseCustomEvent(eventName, stringMap);
        savePreviousEventId(eventName);
        LogUtils.i(TAG, "eventName:" + eventName + "  eventValues:" + eventValues);
    }

    /**
     * Facebook-only variant; nothing is sent if the Facebook logger was never created, but
     * previous_eventid is still updated.
     */
    public static void customEventFacebook(String eventName, String eventValues) {
        if (ApiManager.getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        if (!TextUtils.isEmpty(eventValues)) {
            try {
                stringMap = new Gson().fromJson(eventValues, new StringMapTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
                stringMap.put("Dataerror", eventValues);
            }
        }
        if (stringMap == null) {
            stringMap = new HashMap<>();
        }
        stringMap.putAll(getCommonParams());
        //FacBook 打点
        faceBookCustomEvent(eventName, stringMap);
        savePreviousEventId(eventName);
        LogUtils.i(TAG, "eventName:" + eventName + "  eventValues:" + eventValues);
    }

    /**
     * 自定义事件(只带渠道、平台和SDK版本)
     *
     * @param eventName
     * @param eventValues
     */
    public static void myCustomEvent(String eventName, String eventValues) {
        // Sends to all four back ends but adds only channel, platform and SDK version. Unlike
        // customEvent, it has no empty-name check and always runs the parser.
        if (ApiManager.getContext() == null) {
            return;
        }
        Map<String, Object> objectMap = new HashMap<>();
        Map<String, String> stringMap = new HashMap<>();
        try {
            // Parses in the reverse order from customEvent. On failure the raw text goes under
            // DataError with a capital E, and a null result, as from a null input, is replaced by
            // an empty map below.
            objectMap = new Gson().fromJson(eventValues, new ObjectMapTypeToken().getType());
            stringMap = new Gson().fromJson(eventValues, new StringMapTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
            objectMap.put("DataError", eventValues);
            stringMap.put("DataError", eventValues);
        }
        if (objectMap == null) {
            objectMap = new HashMap<>();
        }
        if (stringMap == null) {
            stringMap = new HashMap<>();
        }
        // Only these three keys are added, so AppsFlyer and Umeng get no previous_eventid, user id
        // or versions. The Firebase and Facebook helpers still add the common Bundle, so their
        // copies do carry previous_eventid and versions.
        objectMap.put("channel", SPUtils.getInstance().getString("CHANNEL"));
        objectMap.put("platform", "Android");
        objectMap.put("pottingMobSDKVersion", "2.4.3");
        stringMap.put("channel", SPUtils.getInstance().getString("CHANNEL"));
        stringMap.put("platform", "Android");
        stringMap.put("pottingMobSDKVersion", "2.4.3");
        //AppsFlyer 打点
        AppsFlyerLib.getInstance().trackEvent(ApiManager.getContext().getApplicationContext(), eventName, objectMap);
        //友盟打点
        MobclickAgent.onEvent(ApiManager.getContext().getApplicationContext(), eventName, stringMap);
        //FieBase 点
        fireBaseCustomEvent(eventName, stringMap);
        //FaceBook 点
        faceBookCustomEvent(eventName, stringMap);
        // Saved after every back end was called, like customEvent, so the next event reports this
        // name.
        savePreviousEventId(eventName);
        LogUtils.i(TAG, "eventName:" + eventName + "  eventValues:" + eventValues);
    }

    /**
     * Logs a Firebase login event with the method and user id plus the common Bundle; the Bundle
     * is built even when Firebase is not initialised.
     */
    private static void onFireBasePlayerSignIn(String method, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        bundle.putString("userId", userId);
        bundle.putAll(getCommonBundle());
        if (mFirebaseAnalytics == null) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent("login", bundle);
    }

    /**
     * The level is sent as a string under level, with level_up as the event name.
     */
    private static void setFireBasePlayerLevel(int level) {
        Bundle bundle = new Bundle();
        bundle.putString("level", String.valueOf(level));
        bundle.putAll(getCommonBundle());
        if (mFirebaseAnalytics == null) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent("level_up", bundle);
    }

    /**
     * Called from startLevel after savePreviousEventId, so when that save ran, its
     * previous_eventid is um_plus_game_startlevel.
     */
    private static void setFireBaseLevelStart(String level) {
        Bundle bundle = new Bundle();
        bundle.putString("level_name", level);
        bundle.putAll(getCommonBundle());
        if (mFirebaseAnalytics == null) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent("level_start", bundle);
    }

    /**
     * success is 0 from failLevel and 1 from finishLevel, stored as an int.
     */
    private static void setFireBaseLevelEnd(String level, int success) {
        Bundle bundle = new Bundle();
        bundle.putString("level_name", level);
        bundle.putInt("success", success);
        bundle.putAll(getCommonBundle());
        if (mFirebaseAnalytics == null) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent("level_end", bundle);
    }

    /**
     * The integer source is stored under virtual_currency_name, and value holds the coin amount.
     */
    private static void setFireBaseEarnVirtualMoney(double value, int source) {
        Bundle bundle = new Bundle();
        bundle.putInt("virtual_currency_name", source);
        bundle.putDouble("value", value);
        bundle.putAll(getCommonBundle());
        if (mFirebaseAnalytics == null) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent("earn_virtual_currency", bundle);
    }

    /**
     * Shares the earn_virtual_currency name with the coin variant; item_name, quantity and price
     * tell the two apart.
     */
    private static void setFireBaseEarnVirtualProduct(String item, int amount, double price, int source) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", item);
        bundle.putInt("quantity", amount);
        bundle.putDouble("price", price);
        bundle.putInt("virtual_currency_name", source);
        bundle.putAll(getCommonBundle());
        if (mFirebaseAnalytics == null) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent("earn_virtual_currency", bundle);
    }

    /**
     * Logs a Firebase purchase with an empty coupon and the given currency.
     */
    private static void fireBasePay(String value, String currency) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", "");
        bundle.putString("currency", currency);
        try {
            // A non-numeric revenue string is caught here, and the event is logged without a value
            // entry.
            bundle.putDouble("value", Double.valueOf(value));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        bundle.putAll(getCommonBundle());
        if (mFirebaseAnalytics == null) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent("purchase", bundle);
    }

    /**
     * Firebase spend_virtual_currency for item purchases made through buy.
     */
    private static void fireBaseBuy(String item, int amount, double price) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", item);
        bundle.putInt("quantity", amount);
        bundle.putDouble("price", price);
        bundle.putAll(getCommonBundle());
        if (mFirebaseAnalytics == null) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent("spend_virtual_currency", bundle);
    }

    /**
     * Checks Firebase before building the Bundle, unlike the other helpers; its keys mirror the
     * AppsFlyer af_ parameters, all as strings.
     */
    private static void fireBaseBuy(String contentId, String currency, String saleFlag, String revenue) {
        if (mFirebaseAnalytics == null) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("af_revenue", revenue);
        bundle.putString("af_currency", currency);
        bundle.putString("af_content_type", saleFlag);
        bundle.putString("af_content_id", contentId);
        bundle.putAll(getCommonBundle());
        mFirebaseAnalytics.logEvent("af_purchase", bundle);
    }

    /**
     * Same Bundle layout as the item overload of fireBaseBuy; only the event name differs.
     */
    private static void fireBaseUse(String item, int amount, double price) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", item);
        bundle.putInt("quantity", amount);
        bundle.putDouble("price", price);
        bundle.putAll(getCommonBundle());
        if (mFirebaseAnalytics == null) {
            LogUtils.e(TAG, "mFirebaseAnalytics不能为空");
            return;
        }
        mFirebaseAnalytics.logEvent("SPEND_VIRTUAL_PROPS", bundle);
    }

    /**
     * Facebook copy of an item purchase from buy. Amount and price keep their numeric types here,
     * while the Umeng and AppsFlyer maps hold them as strings.
     */
    private static void logUm_plus_game_payEvent(String item, int amount, double price) {
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("game_item", item);
        bundle.putInt("game_amount", amount);
        bundle.putDouble("game_price", price);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_pay", bundle);
    }

    /**
     * Public, unlike the other Facebook helpers, so callers can log a Facebook use event without
     * the Umeng, AppsFlyer and Firebase copies.
     */
    public static void logUm_plus_game_useEvent(String item, int amount, double price) {
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("game_item", item);
        bundle.putInt("game_amount", amount);
        bundle.putDouble("game_price", price);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_use", bundle);
    }

    /**
     * Facebook copy of an item reward, including the integer source.
     */
    private static void logUm_plus_game_bonusEvent(String item, int amount, double price, int source) {
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("game_item", item);
        bundle.putInt("game_amount", amount);
        bundle.putDouble("game_price", price);
        bundle.putInt("game_source", source);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_bonus", bundle);
    }

    /**
     * Facebook copy of a coin reward; it shares the um_plus_game_bonus name with the item variant.
     */
    private static void logUm_plus_game_bonusEvent(double game_coin, int source) {
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("game_coin", game_coin);
        bundle.putInt("game_source", source);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_bonus", bundle);
    }

    /**
     * Facebook copy of the recharge overload of pay.
     */
    private static void logUm_plus_game_payEvent(double cash, int source, double game_coin) {
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("game_cash", cash);
        bundle.putInt("game_source", source);
        bundle.putDouble("game_coin", game_coin);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_pay", bundle);
    }

    /**
     * Facebook copy of a content-id purchase, sent as an ordinary event named af_purchase with
     * string values.
     */
    private static void logUm_plus_game_buyEvent(String contentId, String currency, String saleFlag, String revenue) {
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("af_revenue", revenue);
        bundle.putString("af_currency", currency);
        bundle.putString("af_content_type", saleFlag);
        bundle.putString("af_content_id", contentId);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("af_purchase", bundle);
    }

    /**
     * Facebook copy of startLevel, sent after the Firebase level_start.
     */
    private static void logUm_plus_game_startlevelEvent(String level) {
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("game_level", level);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_startlevel", bundle);
    }

    /**
     * Facebook copy of finishLevel, sent before the Firebase level_end.
     */
    private static void logUm_plus_game_finishlevelEvent(String level) {
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("game_level", level);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_finishlevel", bundle);
    }

    /**
     * Facebook copy of failLevel, sent before the Firebase level_end.
     */
    private static void logUm_plus_game_faillevelEvent(String level) {
        if (appEventsLogger == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("game_level", level);
        bundle.putAll(getCommonBundle());
        appEventsLogger.logEvent("um_plus_game_faillevel", bundle);
    }

    /**
     * Sends a Facebook purchase rather than a custom event; the Bundle holds only the common keys,
     * since amount and currency travel as logPurchase arguments.
     */
    private static void logUm_plus_game_payEvent(String revenue, String currency) {
        if (appEventsLogger == null) {
            return;
        }
        try {
            // Example: revenue 0.99 with USD logs 0.99 US dollars. A non-numeric revenue, or a
            // currency that is not an ISO 4217 code, throws here and is caught, so no Facebook
            // purchase is logged.
            BigDecimal revenueAmount = new BigDecimal(revenue);
            Currency currencyInstance = Currency.getInstance(currency);
            Bundle bundle = new Bundle();
            bundle.putAll(getCommonBundle());
            appEventsLogger.logPurchase(revenueAmount, currencyInstance, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Static client for a game backend, driven from Unity through UnityPlayerBridge and from native
 * code through NetCallBack. init must run first: it stores the activity, game id and key, restores
 * the saved user id and token, rebuilds the OkHttp client and starts the ad id lookup. After that,
 * most public calls follow the same path. They check setup, and some also check login. They fill a
 * fastjson object, sign it with getParamsList and getParamsJsonObject, and pass it to post. post
 * sends it asynchronously to a callback class for that endpoint. Overloads without a NetCallBack
 * pass null.
 */
package com.solnevik.api;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.common.GoogleApiAvailability;
import com.solnevik.api.config.OkBean;
import com.solnevik.api.config.UrlConfig;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.core.utils.MD5Util;
import com.solnevik.core.utils.PackageUtils;
import com.solnevik.core.utils.PhoneUtils;
import com.solnevik.core.utils.SPUtils;
import com.solnevik.statistics.StatisticsManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * API client，请求体为 JSON
 */
public class ApiManager {
    private static final String TAG = "ApiManager";
    /**
     * Until init runs, this is a plain default client. post always reads the current value, so
     * requests made after init use the 15-second timeouts and the body logging.
     */
    private static OkHttpClient client = new OkHttpClient();

    /**
     * 广告标识符
     */
    static String adid = "";
    /**
     * Set by init, and by setContext only while still null. It supplies the package name, the
     * version headers in post and the device details for dataReport.
     */
    static Activity mActivity;
    /**
     * UNITY MOBILE SERVICE
     * 回调对象
     */
    public static final String UNITY_OBJECT = "PottingMobileServices";

    /**
     * The game id is sent in every signed body. The key next to it is only hashed into the sign
     * and used by getJsonDec to build the decryption key; it is never put into a request body.
     */
    public static String mGameId;
    private static String mGameSecret;

    private static String mChannel;

    /**
     * User id and token are restored from SPUtils in init. When either is empty, calls that need
     * login send "LoginStatus" "0" to Unity and return before building a request.
     */
    public static String mUserId;
    static String mToken;
    /**
     * Sent unchanged as account_type in every dataReport context.
     */
    static String account_type = "guest";


    /**
     * Content type for every request body post builds, all of which are JSON strings.
     */
    public static final MediaType OKJSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Throws NullPointerException if any argument is missing, so a failed init leaves the earlier
     * static state as it was. Every other call relies on this having run, and most of them throw
     * the same exception if the game id or key is still empty.
     */
    public static void init(Activity activity, String gameId, String key, boolean debug) {
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(key) || activity == null) {
            throw new NullPointerException("初始化参数有空");
        }
        mActivity = activity;
        if (debug) {
            // The debug flag only chooses URL_ROOT. CheckParameter and dataReport post to the
            // UrlConfig hosts CHECK_PARAMETER_URL and LOG_ROOT and ignore it.
            UrlConfig.URL_ROOT = "https://testapi.example";
        } else {
            UrlConfig.URL_ROOT = "https://gameapi.example";
        }
        // BODY level passes full request and response bodies, including tokens and signatures, to
        // HttpLogger. It is added as a network interceptor, so it sees the request as it goes out
        // with the ov and av headers.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .addNetworkInterceptor(httpLoggingInterceptor)
                .build();
        mGameId = gameId;
        mGameSecret = key;
        // Restoring the saved session lets calls that need login work right after a restart,
        // without a new userLogin.
        mUserId = SPUtils.getInstance().getString("USER_ID");
        mToken = SPUtils.getInstance().getString("TOKEN");
        // The ad id is fetched on a background thread, so init returns before adid is filled and
        // the first reports may carry an empty google_ad_id.
        initAdid();
    }


    /**
     * Sends the order and reports progress only through ChannelPayOrderCallback. A missing login
     * goes to Unity as LoginStatus 0, unlike the overload that takes a NetCallBack.
     */
    public static void channelPayOrder(final int channel, final String goodsid) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mToken)) {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "LoginStatus", "0");
            return;
        }
        // The nonce, timestamp and sign come from a single call and are then copied into rp by
        // getParamsJsonObject. This keeps the values sent equal to the values hashed, and the
        // channel is signed as its decimal string.
        List<String> paramsList = getParamsList(true, String.valueOf(channel), goodsid);
        JSONObject rp = new JSONObject();
        rp.put("channel", channel);
        rp.put("goodsid", goodsid);
        rp.put("userid", mUserId);
        rp.put("token", mToken);
        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.ChannelpayOrder;
        post(url, json, new ChannelPayOrderCallback());
    }

    public static void redeemConsume(final String code,final String sdkChannel){
        redeemConsume(code,sdkChannel,null);
    }
    /**
     * No login is needed. The signature covers only the channel and the code, plus the common
     * nonce, timestamp, game id and key.
     */
    public static void redeemConsume(final String code,final String sdkChannel,final NetCallBack netCallBack) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        JSONObject rp = new JSONObject();
        rp.put("channel", sdkChannel);
        rp.put("redeemcode", code);
        // Argument order here does not matter, because getParamsList sorts all values before
        // hashing.
        List<String> paramsList = getParamsList(false, sdkChannel, code);
        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.RedeemConsume;
        post(url, json, new RedeemConsumeCallback(netCallBack));
    }

    public static void redeemUserConsume(final String code, final String sdkChannel,final String clientuserid){
        redeemUserConsume(code,sdkChannel,clientuserid,null);
    }
    /**
     * Like redeemConsume, but it also sends the client user id as clientid and signs it. A null
     * id, code or channel makes the sort in getParamsList throw.
     */
    public static void redeemUserConsume(final String code, final String sdkChannel, final String clientuserid, final NetCallBack netCallBack) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        JSONObject rp = new JSONObject();
        rp.put("clientid", clientuserid);
        rp.put("channel", sdkChannel);
        rp.put("redeemcode", code);
        List<String> paramsList = getParamsList(false, sdkChannel, clientuserid,code);
        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.RedeemUserConsume;
        post(url, json, new RedeemUserConsumeCallback(netCallBack));
    }

    public static void userSync(final String archive, final int archiveVersion){
        userSync(archive,archiveVersion,null);
    }
    /**
     * The archive string is both sent and signed in full, so a large save makes a long string to
     * hash. The archive version is signed as its decimal text.
     */
    public static void userSync(final String archive, final int archiveVersion, final NetCallBack netCallBack) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mToken)) {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "LoginStatus", "0");
            return;
        }
        JSONObject rp = new JSONObject();
        rp.put("archive", archive);
        rp.put("archiveVersion", archiveVersion);
        rp.put("userid", mUserId);
        rp.put("token", mToken);
        // mustSign true adds the stored user id and token to the hash. That is why only the
        // archive and version are passed as arguments.
        List<String> paramsList = getParamsList(true, archive, String.valueOf(archiveVersion));
        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.UserSync;
        post(url, json, new UserSyncCallback(netCallBack));
    }

    /**
     * 上传游戏数据，参数为 JSON 对象字符串，以 key=value&key=value... 的形式提交
     *
     * @param arguments JSON 对象字符串
     */
    public static void gameInfoUpload(final String arguments) {
        if (TextUtils.isEmpty(mGameId)) {
            throw new NullPointerException("初始化参数有空");
        }
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mToken)) {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "LoginStatus", "0");
            return;
        }

        // Gson reads the argument as a JSON object of string pairs through MapTypeToken. Null or
        // empty arguments skip parsing and leave infodata as an empty string.
        Map<String, String> infoDatas = null;
        if (!TextUtils.isEmpty(arguments)) {
            infoDatas = new com.google.gson.Gson().fromJson(arguments, new MapTypeToken().getType());
        }
        StringBuffer infoDatasEncode = new StringBuffer();
        if (infoDatas != null && infoDatas.size() > 0) {
            // Each pair is appended as key=value& with no escaping. For example,
            // {"lv":"3","gold":"50"} becomes "lv=3&gold=50&" in the map's iteration order before
            // the trim below.
            for (Map.Entry<String, String> entry : infoDatas.entrySet()) {
                System.out.println("key = " + entry.getKey() + ", value = " + entry.getValue());
                infoDatasEncode.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
            // This runs only when at least one pair was appended, so the buffer is never empty
            // here. It drops the final "&".
            infoDatasEncode.deleteCharAt(infoDatasEncode.length() - 1);
        }


        JSONObject rp = new JSONObject();
        rp.put("infodata", infoDatasEncode.toString());
        rp.put("userid", mUserId);
        rp.put("token", mToken);

        // The whole joined string is signed as one value, along with the user id and token.
        List<String> paramsList = getParamsList(true, infoDatasEncode.toString());
        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.GamekeyinfoUpload;
        post(url, json, new GameKeyInfoUploadCallback());
    }

    /**
     * 查询排行榜
     *
     * @param rankId 排行榜ID
     */
    public static void userGetUserRank(final String rankId){
        userGetUserRank(rankId,null);
    }
    /**
     * Needs login. The ranking id is sent as rankingid and is signed, together with the user id
     * and token.
     */
    public static void userGetUserRank(final String rankId, final NetCallBack netCallBack) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mToken)) {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "LoginStatus", "0");
            return;
        }

        JSONObject rp = new JSONObject();
        rp.put("rankingid", rankId);
        rp.put("userid", mUserId);
        rp.put("token", mToken);

        List<String> paramsList = getParamsList(true, rankId);
        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.UserGetUserRank;
        post(url, json, new UserRankCallback(netCallBack));
    }

    /**
     * 校验参数，FB、Admob、Ad、Umeng的ID
     *
     * @param fbId FB ID
     * @param adId 广告ID
     * @param umengId Umeng ID
     */
    public static void CheckParameter(final String fbId, final String adId, final String umengId) {
        // Only the setup check applies here; no login is needed.
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        String admobId = "";
        try {
            // admobId stays "" when the package lookup fails or the manifest has no meta-data.
            ApplicationInfo applicationInfo = mActivity.getPackageManager()
                    .getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = applicationInfo.metaData;
            if (data != null) {
                // If the manifest lacks this key, getString returns null. fastjson then leaves
                // admob_id out of the body, because null values are not written by default.
                admobId = data.getString("com.google.android.gms.games.APP_ID");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        JSONObject rp = new JSONObject();
        rp.put("Gameid", mGameId);
        rp.put("package_name", PackageUtils.getAppProcessName(mActivity));
        rp.put("fb_id", fbId);
        rp.put("admob_id", admobId);
        rp.put("ad_ids", adId);
        rp.put("umeng_id", umengId);
        rp.put("sdk_version", "version_name");

        // This request has no nonce, timestamp or sign, and it goes to its own host
        // (UrlConfig.CHECK_PARAMETER_URL), not URL_ROOT.
        String url = UrlConfig.CHECK_PARAMETER_URL;
        String jsonString = rp.toJSONString();
        post(url, jsonString, new DebugLogCallback());
    }

    /**
     * 心跳包
     */
    public static void userHeartbeat(){
        userHeartbeat(null);
    }
    /**
     * The signature here covers only the user id, the token and the common fields, because no
     * other arguments are passed.
     */
    public static void userHeartbeat(final NetCallBack netCallBack) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mToken)) {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "LoginStatus", "0");
            return;
        }
        JSONObject rp = new JSONObject();
        rp.put("userid", mUserId);
        rp.put("token", mToken);
        // With no arguments the hashed list has six values: user id, token, nonce, timestamp, game
        // id and key, sorted as strings.
        List<String> paramsList = getParamsList(true);
        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.UserHeartbeat;
        post(url, json, new HeartbeatCallback(netCallBack));
    }

    public static void channelPayGetAppVersion(final String channel){
        channelPayGetAppVersion(channel,null);
    }

    /**
     * No login is needed. The channel is sent and signed as given.
     */
    public static void channelPayGetAppVersion(final String channel, final NetCallBack netCallBack) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        JSONObject rp = new JSONObject();
        rp.put("channel", channel);
        List<String> paramsList = getParamsList(false, String.valueOf(channel));
        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.ChannelpayGetAppVersion;
        post(url, json, new AppVersionCallback(netCallBack));
    }

    public static void userUploadScore(final int score, final String rankinfo, final String rankId){
        userUploadScore(score,rankinfo,rankId,null);
    }
    /**
     * The score goes into the body as a JSON number but into the signature as text. For example,
     * 1200 is sent as 1200 and hashed as "1200".
     */
    public static void userUploadScore(final int score, final String rankinfo, final String rankId, final NetCallBack netCallBack) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mToken)) {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "LoginStatus", "0");
            return;
        }

        JSONObject rp = new JSONObject();
        rp.put("score", score);
        rp.put("info", rankinfo);
        rp.put("rankingid", rankId);
        rp.put("userid", mUserId);
        rp.put("token", mToken);

        List<String> paramsList = getParamsList(true, String.valueOf(score), rankinfo, rankId);

        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.UserUploadScore;
        post(url, json, new UploadScoreCallback(netCallBack));
    }

    /**
     * 已弃用
     *
     * @param archive 存档数据
     * @param archiveVersion 存档版本
     */
    @Deprecated
    public static void userSyncStream(final String archive, final int archiveVersion) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mToken)) {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "LoginStatus", "0");
            return;
        }

        // The timestamp is whole seconds cast to int, and the nonce is the millisecond clock as
        // text. They are read separately, so the nonce can fall in the next second.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String nonce = String.valueOf(System.currentTimeMillis());
        List<String> params = new ArrayList<>();
        params.add(archive);
        params.add(String.valueOf(archiveVersion));
        params.add(mUserId);
        params.add(mToken);
        params.add(nonce);
        params.add(String.valueOf(timestamp));
        params.add(mGameId);
        params.add(mGameSecret);
        // Sorting uses natural String order. The hash therefore depends on the set of values and
        // not on their position, so the server has to sort the same way to check it.
        Collections.sort(params);
        String sign = MD5Util.getMD5String(MD5Util.listToString(params, '&'));


        JSONObject rp = new JSONObject();
        rp.put("archive", archive);
        rp.put("archiveVersion", archiveVersion);
        rp.put("userid", mUserId);
        rp.put("token", mToken);
        rp.put("nonce", nonce);
        rp.put("timestamp", timestamp);
        rp.put("gameid", mGameId);
        rp.put("sign", sign);
        String json = rp.toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.UserSyncStream;
        post(url, json, new UserSyncStreamCallback());
    }



    public static void getActivitiesWithChannel(final String channel,final String language){
        getActivitiesWithChannel(channel,language,null);
    }

    /**
     * No login is needed. Channel and language are both sent and signed.
     */
    public static void getActivitiesWithChannel(final String channel, final String language, final NetCallBack netCallBack) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        JSONObject rp = new JSONObject();
        rp.put("channel", channel);
        rp.put("language", language);

        List<String> params = getParamsList(false, channel, language);

        String json = getParamsJsonObject(rp, params).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.getActivitiesWithChannel;
        post(url, json, new ActivitiesCallback(netCallBack));
    }

    public static void gameAnoncementsWithChannel(final String channel,final String version,final String language){
        gameAnoncementsWithChannel(channel, version, language, null);
    }
    /**
     * 公告
     * @param channel 渠道编号
     * @param version 游戏版本
     * @param language 游戏语言
     */
    public static void gameAnoncementsWithChannel(final String channel, final String version,final String language, final NetCallBack netCallBack) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        JSONObject rp = new JSONObject();
        rp.put("channel", channel);
        rp.put("language", language);
        rp.put("version", version);

        List<String> params = getParamsList(false, channel, version, language);

        String json = getParamsJsonObject(rp, params).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.gameAnoncementsWithChannel;
        post(url, json, new AnnouncementsCallback(netCallBack));
    }

    /**
     * 渠道币订单，未登录时通过回调返回失败
     *
     * @param channelId
     *            渠道ID
     * @param goodsId
     *            商品ID
     * @param callback 回调
     */
    public static void channelPayOrder(final int channelId, final String goodsId, NetCallBack callback) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mToken)) {
            if (null != callback) {
                callback.failed("请先登录");
            }
            return;
        }
        List<String> paramsList = getParamsList(true, String.valueOf(channelId), goodsId);

        JSONObject rp = new JSONObject();
        rp.put("channel", channelId);
        rp.put("goodsid", goodsId);
        rp.put("userid", mUserId);
        rp.put("token", mToken);

        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.ChannelpayOrder;
        post(url, json, new SimpleResultCallback(callback));
    }

    /**
     * 获取服务器信息
     */
    public static void Serverinfo(){
        Serverinfo(null);
    }
    /**
     * The body holds only nonce, timestamp, gameid and sign. The hash covers just those values and
     * the key.
     */
    public static void Serverinfo(final NetCallBack netCallBack) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        JSONObject rp = new JSONObject();

        List<String> paramsList = getParamsList(false);

        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.Serverinfo;
        post(url, json, new ServerInfoCallback(netCallBack));
    }

    /**
     * 验证订单
     * @param pToken 购买token
     * @param gpOrderId 谷歌订单ID
     * @param sku 商品id
     * @param price 价格
     * @param skuType 商品类型
     * @param actId actid，为 null 时按空字符串提交
     */
    public static void googleValidate(String pToken, String gpOrderId, String sku, String price, int skuType, String actId) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }

        // A null actId is replaced with "" before signing. A null value in the list would make
        // Collections.sort throw NullPointerException, and the body and hash must carry the same
        // value.
        if (actId == null)
            actId = "";

        JSONObject rp = new JSONObject();
        rp.put("paytoken", pToken);
        rp.put("gporderid", gpOrderId);
        rp.put("packagename", mActivity.getPackageName());
        rp.put("sku", sku);
        rp.put("price", price);
        rp.put("skutype", skuType);
        rp.put("actid", actId);

        // The package name comes from the activity at call time and is signed as well as sent, so
        // the server sees which app the purchase token belongs to.
        List<String> paramsList = getParamsList(false, pToken, gpOrderId, mActivity.getPackageName(), sku, price,
                String.valueOf(skuType), actId);

        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.GoogleValidate;
        post(url, json, new GoogleValidateCallback());
    }

    /**
     * 验证订单，附带客户端用户ID
     * @param pToken 购买token
     * @param gpOrderId 谷歌订单ID
     * @param sku 商品id
     * @param skuType 商品类型
     * @param actId actid
     * @param netCallBack 回调
     */
    public static void googleValidate(String pToken, String gpOrderId, String sku, int skuType, String actId, NetCallBack netCallBack) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        String clientUserId = "";
        if (TextUtils.isEmpty(pToken)) {
            pToken = "";
        }
        if (TextUtils.isEmpty(gpOrderId)) {
            gpOrderId = "";
        }
        if (TextUtils.isEmpty(sku)) {
            sku = "";
        }
        if (TextUtils.isEmpty(actId)) {
            actId = "";
        }

        JSONObject rp = new JSONObject();
        rp.put("paytoken", pToken);
        rp.put("gporderid", gpOrderId);
        rp.put("packagename", mActivity.getPackageName());
        rp.put("sku", sku);
        rp.put("actid", actId);
        // The client user id falls back from the logged-in id to the AppsFlyer UID, and then to
        // "". This lets a purchase be checked before login.
        String userId = mUserId;
        if (TextUtils.isEmpty(userId)) {
            userId = AppsFlyerLib.getInstance().getAppsFlyerUID(mActivity);
        }
        if (!TextUtils.isEmpty(userId)) {
            clientUserId = userId;
        }
        rp.put("clientuserid", clientUserId);
        rp.put("skutype", skuType);

        List<String> paramsList = getParamsList(false, pToken, gpOrderId, mActivity.getPackageName(), sku, clientUserId,
                String.valueOf(skuType), actId);

        String json = getParamsJsonObject(rp, paramsList).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.UserGoogleValidate;
        post(url, json, new DataCallback(netCallBack));
    }

    /**
     * 延迟 5 秒后重新上传购买数据
     */
    public static void ReUpPurchaseData() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread. PendingPurchaseValidateTask runs on that thread
        // after 5000 ms.
        new Handler().postDelayed(new PendingPurchaseValidateTask(), 5000L);
    }



    /**
     * The key is the first 4 characters of the token plus the first 4 of the game key when isLogin
     * is set, otherwise the first 8 of the game key. For example, token "TTTT…" with key
     * "KKKKKKKK…" gives "TTTTKKKK". Shorter strings throw StringIndexOutOfBoundsException.
     */
    static JSONObject getJsonDec(OkBean okBean, boolean isLogin) {
        String aes = isLogin ? mToken.substring(0, 4) + mGameSecret.substring(0, 4) : mGameSecret.substring(0, 8);
        String json = MD5Util.decrypt(aes, okBean.getData().getString("data"));
        JSONObject params = new JSONObject();
        params.put("code", 200);
        // The decrypted text is parsed and wrapped as {"code":200,"data":…}, so callers get the
        // same shape as a plain response.
        params.put("data", JSON.parse(json));
        LogUtils.d(params.toString());
        return params;
    }

    /**
     * 加入 nonce、timestamp、gameid、sign 参数
     * @param params 请求参数，为 null 时新建
     * @param paramsList getParamsList 的结果
     * @return 请求参数
     */
    public static JSONObject getParamsJsonObject(JSONObject params, List<String> paramsList) {
        if (params == null) {
            params = new JSONObject();
        }
        String nonce = paramsList.get(0);
        params.put("nonce", nonce);
        // The timestamp is parsed back to int so it goes out as a JSON number, matching the
        // integer the sign was built from.
        int timestamp = Integer.valueOf(paramsList.get(1));
        params.put("timestamp", timestamp);
        params.put("gameid", mGameId);
        String sign = paramsList.get(2);
        params.put("sign", sign);
        return params;
    }

    /**
     * 生成签名
     * @param mustSign 是否将 userId 和 token 加入签名
     * @param args 参与签名的参数
     * @return nonce、timestamp、sign
     */
    public static List<String> getParamsList(boolean mustSign, String... args) {
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String nonce = String.valueOf(System.currentTimeMillis());
        List<String> params = new ArrayList<>(Arrays.asList(args));
        if (mustSign) {
            params.add(mUserId);
            params.add(mToken);
        }
        params.add(nonce);
        params.add(String.valueOf(timestamp));
        params.add(mGameId);
        // The game key enters the hash but is not among the returned values, so it never appears
        // in the request.
        params.add(mGameSecret);

        Collections.sort(params);
        String sign = MD5Util.getMD5String(MD5Util.listToString(params, '&'));
        List<String> result = new ArrayList<>();
        result.add(nonce);
        result.add(String.valueOf(timestamp));
        result.add(sign);
        return result;
    }

    /**
     * Returns at once. enqueue runs the request on OkHttp's dispatcher threads, and OkHttpCallback
     * passes the result to the endpoint callback off the calling thread. The ov header carries the
     * Android release and av the app version name.
     */
    private static void post(String url, String json, OkNetCallBack callBack) {
        RequestBody body = RequestBody.create(json, OKJSON);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("ov", android.os.Build.VERSION.RELEASE)
                .addHeader("av", PackageUtils.getVersionName(mActivity))
                .build();
        client.newCall(request).enqueue(new OkHttpCallback(callBack));
    }

    /**
     * 获取初始化时传入的 Activity
     *
     * @return Activity
     */
    public static Activity getContext() {
        // Throws until init or setContext has stored an activity.
        if (mActivity == null) {
            throw new NullPointerException("初始化activity为空");
        }
        return mActivity;
    }

    public static void setContext(Activity activity) {
        // Only fills an empty slot and never replaces an activity that is already set. init, by
        // contrast, always overwrites it.
        if (mActivity == null) {
            mActivity = activity;
        }
    }

    /**
     * get gps adid
     */
    private static void initAdid() {
        // Each call creates a new single-thread executor, which ends once its task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new AdIdFetchTask());
        // shutdown accepts no new tasks but lets AdIdFetchTask finish. It does not wait, so
        // initAdid returns straight away.
        executor.shutdown();
    }

    /**
     * 用户登录
     * @param markId 用户标识
     * @param type 账户类型
     * @param nickName 用户昵称
     * @param avatarUrl 用户头像
     */
    public static void userLogin(final String markId, final int type, final String nickName, final String avatarUrl) {
        userLogin(markId, type, nickName, avatarUrl, null);
    }

    /**
     * Login does not need a stored session, so mustSign is false. The type, mark id, name and icon
     * are signed, and a null name or icon URL makes the sort in getParamsList throw.
     */
    public static void userLogin(final String markId, final int type, final String nickName, final String avatarUrl, final NetCallBack netCallBack) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }

        List<String> params = getParamsList(false, String.valueOf(type), markId, nickName, avatarUrl);

        JSONObject rp = new JSONObject();
        rp.put("markid", markId);
        rp.put("type", type);
        rp.put("name", nickName);
        rp.put("icon", avatarUrl);
        String json = getParamsJsonObject(rp, params).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.UserLogin;
        post(url, json, new LoginCallback(netCallBack));
    }

    /**
     * 数据上报
     * @param key 事件
     * @param value 值
     * @param cls 值备注
     * @param params 标签
     */
    public static void dataReport(final String key, final String value, final String cls, JSONObject params) {
        // The labels object is turned back into a string and parsed again by the string overload.
        // A null params throws here.
        dataReport(key,value,cls,params.toString());
    }

    /**
     * Log events are not signed and go to the log host UrlConfig.LOG_ROOT rather than URL_ROOT.
     */
    public static void dataReport(final String key, final String value, final String cls, final String labelsJson) {
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }

        JSONObject logs = new JSONObject();

        JSONObject event = new JSONObject();
        event.put("event_key", key);
        event.put("event_value", value);
        event.put("event_value_remark", cls);
        // labelsJson must be parseable as a JSON object because it becomes the labels field.
        event.put("labels", JSON.parseObject(labelsJson));

        // Each report sends a one-item events array with the device context attached.
        JSONArray eventsList = new JSONArray();
        eventsList.add(event);

        JSONObject context = new JSONObject();
        // device_id and android_id carry the same value from PhoneUtils.getANDROID.
        context.put("device_id", PhoneUtils.getANDROID(mActivity));
        context.put("region", PhoneUtils.getCountry(mActivity));
        context.put("access", PhoneUtils.getNetworkState(mActivity));
        context.put("os_version", android.os.Build.VERSION.RELEASE);
        context.put("device_model", android.os.Build.BRAND + " " + android.os.Build.MODEL);
        context.put("resolution", PhoneUtils.getResolution(mActivity));
        context.put("timezone", PhoneUtils.getTimeZone());
        context.put("timezone_name", TimeZone.getDefault().getID());
        context.put("carrier", PhoneUtils.getSimOperatorByMnc());
        context.put("sdk_version", "2.4.3");
        context.put("display_name", PackageUtils.getAppName(mActivity));
        context.put("sdk_type", "lg_sdk");
        context.put("mac_path", PhoneUtils.getMacFromHardware(mActivity));
        context.put("channel", mChannel);
        context.put("account_type", account_type);
        context.put("language", PhoneUtils.getLanguage(mActivity));
        context.put("os", "Android");
        // openud_id and imei are always sent as empty strings.
        context.put("openud_id", "");
        context.put("package", PackageUtils.getAppProcessName(mActivity));
        context.put("app_version", PackageUtils.getVersionName(mActivity));
        context.put("imei", "");
        // This is "" until AdIdFetchTask has stored the advertising id.
        context.put("google_ad_id", adid);
        context.put("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(mActivity));
        context.put("android_id", PhoneUtils.getANDROID(mActivity));
        context.put("user_id", mUserId);
        context.put("game_id", mGameId);

        logs.put("events", eventsList);
        logs.put("context", context);
        logs.put("magic_tag", "app_log");
        // The AppsFlyer conversion data is attached as a parsed object when StatisticsManager
        // holds some; otherwise an empty object is sent.
        logs.put("af_data", TextUtils.isEmpty(StatisticsManager.conversionData) ? new JSONObject() : JSON.parseObject(StatisticsManager.conversionData));

        String json = logs.toJSONString();
        String url = UrlConfig.LOG_ROOT + UrlConfig.datareport;
        post(url, json, new LogDataCallback());
    }

    /**
     * 检查是否有Google Play 服务
     * @return ConnectionResult.SERVICE_MISSING = 1;//未安装(Google Play 服务 )。
     * ConnectionResult.SERVICE_UPDATING = 18;// Google Play 服务异常（正在更新）。
     * ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED = 2;需要更新 (Google Play 服务 )。
     * ConnectionResult.SERVICE_DISABLED = 3;//禁用 (Google Play 服务)。
     * ConnectionResult.SERVICE_INVALID = 9;//无效 (Google Play 服务)。
     */
    public static int isGooglePlayServicesAvailable() {
        // Goes through getContext, so it throws before init. The result is a ConnectionResult
        // code, where 0 means services are available.
        LogUtils.e("isGooglePlayServicesAvailable--"+ GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()));
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
    }




    public static void configSync(final String version, final int size){
        configSync(version,size,null);
    }
    /**
     * The version goes out as appVer and the size as lastVer; both are signed, the size as its
     * decimal text.
     */
    public static void configSync(final String version, final int size, final NetCallBack netCallBack){
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        JSONObject rp = new JSONObject();
        rp.put("appVer", version);
        rp.put("lastVer", size);

        List<String> params = getParamsList(false,version,String.valueOf(size));

        String json = getParamsJsonObject(rp, params).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.ConfigSync;
        post(url, json, new ConfigSyncCallBack(netCallBack));
    }

    /**
     * Unlike redeemConsume, this sends no channel, only the code, to the DedeemConsume path, and
     * it has no overload without a callback.
     */
    public static void dedeemConsume(final String code,final NetCallBack netCallBack){
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            throw new NullPointerException("初始化参数有空");
        }
        JSONObject rp = new JSONObject();
        rp.put("redeemcode", code);

        List<String> params = getParamsList(false,code);

        String json = getParamsJsonObject(rp, params).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.DedeemConsume;
        post(url, json, new ConsumeCallBack(netCallBack));
    }

    public static void feedbackSubmit(final String desc, final String phone, final String img){
        feedbackSubmit(desc,phone,img,null);
    }
    // 反馈
    public static void feedbackSubmit(final String desc, final String phone, final String img, final NetCallBack netCallBack) {
        // Unlike the other calls, missing setup is reported to Unity as "feedbackSubmit" with a
        // message instead of being thrown.
        if (TextUtils.isEmpty(mGameId) || TextUtils.isEmpty(mGameSecret)) {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "feedbackSubmit", "未初始化API");
            LogUtils.e("未初始化API");
            return;
        }
        // The description, contact and image must all be non-empty, or Unity receives a
        // "feedbackSubmit" message and nothing is sent.
        if (TextUtils.isEmpty(desc) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(img)) {
            UnityPlayerBridge.sendMsg(UNITY_OBJECT, "feedbackSubmit", "用户未填写信息");
            LogUtils.e("反馈信息不完整");
            return;
        }
        // Brand and model are joined with no space, unlike device_model in dataReport.
        String device = android.os.Build.BRAND + android.os.Build.MODEL;

        String countryZipCode = PackageUtils.getCountryZipCode(mActivity);
        // Same fallback as googleValidate: the logged-in id, then the AppsFlyer UID, then "". This
        // keeps the signed list free of nulls.
        String userId = mUserId;
        if (TextUtils.isEmpty(userId)) {
            userId = AppsFlyerLib.getInstance().getAppsFlyerUID(mActivity);
        }
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        JSONObject reportParams = new JSONObject();
        reportParams.put("msg", desc);
        reportParams.put("contact", phone);
        reportParams.put("documentinfo", img);
        reportParams.put("appVer", String.valueOf(PackageUtils.getVersionCode(mActivity)));
        reportParams.put("device", device);
        reportParams.put("countryCode", countryZipCode);
        reportParams.put("clientuserid", userId);

        // The version code is read again here and must give the same text as appVer above, or the
        // sign would not match the body.
        List<String> params = getParamsList(false, desc, phone, img, String.valueOf(PackageUtils.getVersionCode(mActivity)), device, countryZipCode, userId);

        String json = getParamsJsonObject(reportParams, params).toJSONString();
        String url = UrlConfig.URL_ROOT + UrlConfig.feedback;
        post(url, json, new FeedbackCallback(netCallBack));
    }
}

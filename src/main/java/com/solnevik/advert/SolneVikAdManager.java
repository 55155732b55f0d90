/*
 * Works as a singleton facade through which the Unity side drives Google Mobile Ads. It keeps the
 * activity, the configured unit lists, the loaded ads and the listener hooks. Public calls check
 * what they need and then post a small task to the main looper, where the work and the access to
 * shared ad state happen. initUnityAdSdk stores the activity that most other calls require and
 * posts an SdkInitTask. Rewarded ads are cached per unit id in a map that the has-methods and the
 * show tasks read.
 */
package com.solnevik.advert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.umeng.analytics.MobclickAgent;
import com.solnevik.advert.callback.BannerAdListener;
import com.solnevik.advert.callback.InterstitialAdListener;
import com.solnevik.advert.callback.RewardedAdListener;
import com.solnevik.advert.callback.RewardedInterstitialAdListener;
import com.solnevik.api.ApiManager;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.R;

import d.f.d.ea;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SolneVikAdManager {
    private static final String TAG ="SolneVikAdManager";
    private static SolneVikAdManager instance = null;
    /**
     * Static so tasks and callbacks reach it through the class; initUnityAdSdk sets it, and entry
     * points that need it log and return while it is null.
     */
    public static Activity mActivity = null;
    /**
     * Built by sdkInit from the activity's Application; null until then.
     */
    static AppOpenManager appOpenManager;
    /**
     * fetchAd refuses to post anything while this list is null or empty.
     */
    List<String> openIds;
    List<String> bannerAdUnits;
    List<String> interstitialAdUnits;
    List<String> rewardedVideoAdUnits;
    List<String> rewardedInterstitialAdUnits;
    RewardedAdListener mRewardedAdListener;
    InterstitialAdListener mInterstitialAdListener;
    BannerAdListener mBannerAdListener;
    RewardedInterstitialAdListener mRewardedInterstitialAdListener;
    /**
     * The PeriodicLoadTask that autoLoad posts on mHandler.
     */
    Runnable runnable;
    /**
     * Milliseconds: 2*60*1000 = 120,000, two minutes, unless setRepeatTime changes it.
     */
    static  long repeatTime = 2*60*1000;
    Handler mHandler;
    /**
     * 20*60*1000 = 1,200,000 ms, twenty minutes; the product fits in int before the cast to long.
     */
    static long maxValidateTime =(long) 20*60*1000;
    int bannerIndex =0;
    int interstitialIndex=0;
    /**
     * Time of the last hasRewardedVideo report to Unity; it starts at class load, so the first
     * report waits until a second has passed since then.
     */
    private static long hasVideoLocalTime=System.currentTimeMillis();
    static long localTime=System.currentTimeMillis();
    /**
     * 30,000 ms, thirty seconds.
     */
    private  static long overTime = 30000;

    AdView adView;
    /**
     * The single loaded interstitial; InterstitialShowTask reads it and
     * InterstitialContentCallback sets it to null after a dismissal or a failed show.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Loaded rewarded ads keyed by unit id; a non-null value for a unit is what the has-methods
     * treat as ready.
     */
    HashMap<String, RewardedAd> rewardedAdHashMap=new HashMap<>();
    HashMap<String, RewardedInterstitialAd> rewardedInterstitialAdHashMap=new HashMap<>();

    private SolneVikAdManager(){
    }

    /**
     * A new Handler on each call, but all share the main looper's queue, so posted tasks run on
     * the UI thread in the order they were posted.
     */
    private Handler getMainHandler(){
        return new Handler(Looper.getMainLooper());
    }

    /**
     * 自动加载广告
     * */
    @Keep
    final void autoLoad(){
        // Remote Config is fetched only when at least one Firebase app is registered.
        if(FirebaseApp.getApps(mActivity).size()!=0){
            getInstance().getFireBaseConfig(mActivity);
        }
        if(null==mActivity){
            LogUtils.e(TAG,"activity 不能为空");
            return;
        }
        // new Handler() without a Looper argument binds to the calling thread's Looper, so
        // autoLoad must run on a thread that has one; a zero delay runs the periodic task on that
        // thread's next turn.
        mHandler=new Handler();
        runnable= new PeriodicLoadTask(this);
        mHandler.postDelayed(runnable,0);
    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Pixels divided by density gives dp, truncated: a 1080 px wide screen at density 2.75
        // gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // An anchored adaptive banner as wide as the screen, sized for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }

    @Keep
    public static void onMopubResume() {
        // Does nothing until initUnityAdSdk has stored an activity; otherwise it forwards the
        // resume to the Umeng agent and records an active event through ApiManager.
        if(null==mActivity) return;
        ea.b(mActivity);
        MobclickAgent.onResume(mActivity);
        ApiManager.dataReport("active","","active",new com.alibaba.fastjson.JSONObject());
    }
    private void getFireBaseConfig(Activity activity) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // fetchAndActivate runs asynchronously; FireBaseConfigCompleteListener receives the result
        // together with this manager.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new FireBaseConfigCompleteListener(this));

    }
    @Keep
    public static void onMopubPause() {
        // Mirrors onMopubResume: skipped without an activity, otherwise the pause goes to Umeng
        // and an inactive event is recorded.
        if(null==mActivity) return;
        ea.a(mActivity);
        MobclickAgent.onPause(mActivity);
        ApiManager.dataReport("inactive","","inactive",new com.alibaba.fastjson.JSONObject());
    }
    @Keep
    public static void setLogEnable(boolean value){
        LogUtils.setLogEnable(value);
    }
    @Keep
    public static SolneVikAdManager getInstance() {
        // Creation happens under the class lock, so concurrent first calls still produce one
        // instance.
        synchronized (SolneVikAdManager.class) {
            if (instance == null) {
                instance = new SolneVikAdManager();
            }
        }
        return instance;
    }
    @Keep
    public static void setRepeatTime(int value){
        // Takes seconds, so 120 gives 120,000 ms; the product is computed in int before widening
        // to long, so inputs above 2,147,483 seconds wrap.
        repeatTime=value*1000;
    }
    @Keep
    final void autoLoadRewardedVideoAd(){
        getMainHandler().post(new RewardedVideoCacheTask(this));
    }

    public void createAndLoadRewardedAd(String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses the stored activity as the context; RewardedLoadListener receives this manager and
        // the unit id, so the outcome can be matched to the unit.
        RewardedAd.load(mActivity, adUnitId,
                adRequest, new RewardedLoadListener(this,adUnitId));
    }
    /**
     * 设置banner广告监听器
     * */
    @Keep
    public void setBannerAdListener(BannerAdListener mBannerAdListener) {
        this.mBannerAdListener = mBannerAdListener;
    }

    /**
     * 设置激励广告监听器
     * */
    @Keep
    public void setRewardedAdListener(RewardedAdListener mRewardedAdListener) {
        this.mRewardedAdListener = mRewardedAdListener;
    }

    @Keep
    public void setInterstitialAdListener(InterstitialAdListener mInterstitialAdListener){
        this.mInterstitialAdListener=mInterstitialAdListener;
    }
    @Keep
    public void setRewardedInterstitialAdListener(RewardedInterstitialAdListener mRewardedInterstitialAdListener){
        this.mRewardedInterstitialAdListener=mRewardedInterstitialAdListener;
    }
    /**
     * 初始化广告sdk
     * */
    @Keep
    final void sdkInit(Activity activity, String json){
        // A null activity stops initialisation before the Mobile Ads SDK is started.
        if(null==activity){
            LogUtils.e(TAG,"activity 不能为空");
            return;
        }
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(activity,new InitCompleteListener(this));
        // Built from the Application rather than the activity, and replaced on every sdkInit call.
        appOpenManager = new AppOpenManager(activity.getApplication());
    }

    @Keep
    public void initUnityAdSdk(Activity activity, String json){
        if(null==activity){
            LogUtils.e(TAG,"activity 不能为空");
            return;
        }
        // Stored before the task is posted, so calls made before it runs already pass the activity
        // checks.
        mActivity=activity;
        // A fresh map discards any rewarded ads cached by an earlier initialisation.
        rewardedAdHashMap=new HashMap<>();
        // Runs on the activity's main looper after the current message finishes, never inline.
        new Handler(activity.getMainLooper()).post(new SdkInitTask(this,activity,json));
    }

    @Keep
    public void fetchAd() {
        if(null== openIds || openIds.isEmpty()){
            LogUtils.e("openIds isEmpty ");
            return;
        }
        getMainHandler().post(new OpenAdFetchTask(this));
    }

    @Keep
    public void showAdIfAvailable() {
        // Posted without any checks here.
        getMainHandler().post(new OpenAdShowTask(this));
    }

    @Keep
    public void loadAndShowBannerAd(int wantedPostion, int wantedHeight){
        if(null==mActivity){
            LogUtils.e(TAG,"activity 不能为空");
            return;
        }
        if(null== bannerAdUnits || bannerAdUnits.isEmpty()){
            LogUtils.e(TAG,"banner Id不能为空");
            return;
        }
        // BannerShowTask builds and places the banner on the main thread at the requested
        // position.
        getMainHandler().post(new BannerShowTask(this,wantedPostion));
    }
    @Keep
    public void loadRewardedVideoAd(){
        if(null==mActivity){
            LogUtils.e(TAG,"activity 不能为空");
            return;
        }
        if(null==rewardedVideoAdUnits || rewardedVideoAdUnits.isEmpty()){
            LogUtils.e(TAG,mActivity.getString(R.string.no_rewarded_video));
            return;
        }
        getInstance().autoLoadRewardedVideoAd();
    }
    @Keep
    public void loadRewardedVideoAd(String adUnitId){
        if(null==mActivity){
            LogUtils.e(TAG,"activity 不能为空");
            return;
        }
        if(null==rewardedVideoAdUnits || rewardedVideoAdUnits.isEmpty()){
            LogUtils.e(TAG,mActivity.getString(R.string.no_rewarded_video));
            return;
        }
        if(null==rewardedAdHashMap){
            return;
        }
        // The cache check runs inside RewardedLoadTask on the main thread, so a call for a unit
        // that is already loaded sends no new request.
        getMainHandler().post(new RewardedLoadTask(this,adUnitId));
    }
    @Keep
    public void loadRewardedInterstitialAd(){
        if(null==mActivity){
            LogUtils.e(TAG,"activity 不能为空");
            return;
        }
        if(null==rewardedInterstitialAdUnits || rewardedInterstitialAdUnits.isEmpty()){
            LogUtils.e(TAG,"未配置激励插屏广告");
            return;
        }
        getMainHandler().post(new RewardedInterstitialLoadTask(this));

    }
    @Keep
    public void showRewardedInterstitialAd(){
        // Posted without any checks here.
        getMainHandler().post(new RewardedInterstitialShowTask(this));

    }
    @Keep
    public boolean hasRewardedInterstitial(String adUnitId){
        // Returns false for a null or empty map and for an unknown unit; returns true only when
        // the unit maps to a non-null ad.
        if(null==rewardedInterstitialAdHashMap){
            return false;
        }
        if(rewardedInterstitialAdHashMap.size()<=0){
            return false;
        }
        return rewardedInterstitialAdHashMap.get(adUnitId)!=null;
    }
    @Keep
    public void loadInterstitialAd(){
        if(null==mActivity){
            LogUtils.e(TAG,"activity 不能为空");
            return;
        }
        // Returns quietly, without the log line that showInterstitialAd writes, when no
        // interstitial units are configured.
        if(null==interstitialAdUnits || interstitialAdUnits.isEmpty()){
            return;
        }
        getMainHandler().post(new InterstitialLoadTask(this));

    }
    @Keep
    public void showInterstitialAd(){
        if(null==mActivity){
            LogUtils.e(TAG,"activity 不能为空");
            return;
        }
        if(null==interstitialAdUnits || interstitialAdUnits.isEmpty()){
            LogUtils.e(TAG,mActivity.getString(R.string.no_interstitial));
            return;
        }
        // InterstitialShowTask shows the loaded ad, or starts a load if none is loaded yet.
        getMainHandler().post(new InterstitialShowTask(this));

    }
    @Keep
    public void hideBannerAd(){
        getMainHandler().post(new HideBannerTask(this));
    }
    @Keep
    final void sendMsg(String method,String message){
        // Posted rather than sent inline, so Unity messages leave from the main thread in call
        // order.
        getMainHandler().post(new UnitySendTask(this,method,message));

    }
    @Keep
    public void showRewardedVideoAd(){
        // RewardedVideoShowTask picks the first ready unit on the main thread.
        getMainHandler().post(new RewardedVideoShowTask(this));
    }
    @Keep
    public void showRewardedVideoAd(String adUnitId){
        LogUtils.d("播放视频---------------"+adUnitId);
        if(null==mActivity){
            LogUtils.e(TAG,"activity 不能为空");
            return;
        }
        if(null==rewardedVideoAdUnits || rewardedVideoAdUnits.isEmpty()){
            LogUtils.e(TAG,mActivity.getString(R.string.no_rewarded_video));
            return;
        }
        // Unlike the no-argument form, the cache is not checked here before posting the
        // unit-specific task.
        getMainHandler().post(new RewardedVideoUnitShowTask(this,adUnitId));

    }
    @Keep
    public boolean hasRewardedVideo(String adUnitId){
        // Same rule as hasRewardedInterstitial: true only when the map holds a non-null ad for the
        // unit.
        if(null==rewardedAdHashMap){
            return false;
        }
        if(rewardedAdHashMap.size()<=0){
            return false;
        }
        return rewardedAdHashMap.get(adUnitId)!=null;
    }

    @Keep
    public boolean hasRewardedVideo(){
        // No configured units or an empty cache returns false without sending anything to Unity.
        if(null==rewardedVideoAdUnits || rewardedVideoAdUnits.isEmpty()){
            return false;
        }
        if(rewardedAdHashMap.isEmpty()){
            return false;
        }
        // Example: units [A, B] with only B cached builds {A:false, B:true} and returns true.
        JSONObject json=new JSONObject();
        for(int i=0;i<rewardedVideoAdUnits.size();i++){
            // A unit counts when the map holds a loaded ad for it.
            if(rewardedAdHashMap.get(rewardedVideoAdUnits.get(i))!=null){
                try {
                    json.put(rewardedVideoAdUnits.get(i),true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    json.put(rewardedVideoAdUnits.get(i),false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Report the availability map to Unity at most once per second
        if(System.currentTimeMillis()-hasVideoLocalTime>1000){
            sendMsg("hasRewardedVideo",json.toString());
            // The timestamp moves only when a report is sent, so calls inside the one-second
            // window still return the answer but send no message.
            hasVideoLocalTime=System.currentTimeMillis();
        }
        // Uses the same test as above, so the return value agrees with the reported JSON.
        for(int i=0;i<rewardedVideoAdUnits.size();i++){
            if(rewardedAdHashMap.get(rewardedVideoAdUnits.get(i))!=null){
                return true;
            }
        }
        // Reached only when no configured unit has a cached ad.
        return false;
    }
}

/*
 * Drives SolneVikAdManager's ad formats through initUnityAdSdk and the manager's load and show
 * calls. Each test checks the lines printed for Unity's PottingMobile, for the ad SDK and for the
 * reports, plus the calls recorded on the listeners. freshManager uses reflection to clear the
 * singleton and the time of the last availability report, clears the static activity and sets the
 * preload period, so each test gets a new manager. One proxy implements every listener interface
 * and records method names into calls. Virtual-time idling of the main looper drives the periodic
 * reloads.
 */
package com.solnevik.advert;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solnevik.advert.callback.BannerAdListener;
import com.solnevik.advert.callback.InterstitialAdListener;
import com.solnevik.advert.callback.RewardedAdListener;
import com.solnevik.advert.callback.RewardedInterstitialAdListener;
import com.solnevik.statistics.R;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The ad jobs as a Unity game calls them, each on a freshly started ad manager. */
public class AdJobsTest extends UnitySdkTest {
    /**
     * Prefix of the failure message that a load of an empty unit id reports; seen matches it as a
     * prefix of the PottingMobile line.
     */
    private static final String LOAD_FAILED = "{\"Code\":1,\"Message\":\"Invalid request";
    /**
     * Listener method names in call order; tests compare the whole list, so both order and
     * duplicates matter.
     */
    private final List<String> calls = new ArrayList<>();
    private SolneVikAdManager m;

    @Before
    public void freshManager() throws Exception {
        // As in a new process: no manager yet, and no availability report sent in the last second.
        field(SolneVikAdManager.class, "instance").set(null, null);
        // Written through reflection because the field is a private static.
        field(SolneVikAdManager.class, "hasVideoLocalTime").set(null, 0L);
        // Leaves no activity, so a test that never initialises has none, as withoutUnitsOrActivity
        // relies on.
        SolneVikAdManager.mActivity = null;
        // The period is in seconds, as the settings test shows: 30 gives a reload at 30 s.
        SolneVikAdManager.setRepeatTime(120);
        // Because instance was nulled, getInstance builds a new manager here.
        m = SolneVikAdManager.getInstance();
        // A single dynamic proxy implements all four listener interfaces; every call appends the
        // method name and returns null.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{BannerAdListener.class,
                InterstitialAdListener.class, RewardedAdListener.class, RewardedInterstitialAdListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        // The same proxy is registered for every format, so calls interleaves the events of all
        // formats in the order they happen.
        m.setBannerAdListener((BannerAdListener) listener);
        m.setInterstitialAdListener((InterstitialAdListener) listener);
        m.setRewardedAdListener((RewardedAdListener) listener);
        m.setRewardedInterstitialAdListener((RewardedInterstitialAdListener) listener);
    }

    /**
     * Opens a declared, possibly private, field; static fields are then read or set with a null
     * target.
     */
    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The values the Remote Config stand-in's backend holds; a test puts some and clears them after. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> remoteConfigBackend() throws Exception {
        // Static map read through reflection; tests put string values under keys such as mopubIds
        // and refreshTime and clear it in finally.
        return (Map<String, String>) field(FirebaseRemoteConfig.class, "backendValues").get(null);
    }

    /** initUnityAdSdk with the unit JSON (written with ' for "), run to its preloads. */
    private void ads(String json) {
        // Replaces ' with ", so {'interstIds':['is-1']} becomes {"interstIds":["is-1"]}.
        m.initUnityAdSdk(act, json.replace('\'', '"'));
        // Returns once init reaches network start; later seen calls wait for the preload results.
        seen("MobileAds.initialize");
    }

    private void idle() {
        // Runs only the tasks already due and leaves the clock alone, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Firebase got the impression and the server the "adshow" report of that type and unit. */
    private void revenue(int adtype, String unit) {
        seen("FirebaseAnalytics.logEvent(Ad_Impression_Revenue");
        // Matches the first report line naming the unit as event_value; adtype is 0 for banner, 1
        // interstitial, 2 rewarded, 3 app open and 4 rewarded interstitial in these tests.
        line("\"event_value\":\"" + unit + "\"", "\"event_key\":\"adshow\"", "\"adtype\":" + adtype);
    }

    @Test
    public void initPreloadsEveryConfiguredFormatButBanners() {
        ads("{'bannerIds':['bn-1'],'interstIds':['is-1'],'videoIds':['rv-1','rv-2'],"
                + "'rewardedInterstitiaIds':['ri-1'],'openIds':['op-1']}");
        seen(pm("onRewardedVideoLoadSuccess", "rv-1"), pm("onRewardedVideoLoadSuccess", "rv-2"),
                pm("rewardedInterstitialDidLoadAd", "ri-1"), pm("onInterstitialLoaded", ""), pm("appOpenAdDidLoad", "op-1"));
        // Banner units are configured but load only on loadAndShowBannerAd.
        lacks("AdView.loadAd");
        // Only listener calls appear here: two rewarded loads, the rewarded interstitial's
        // onAdLoaded and the interstitial; the app-open load reaches Unity but no listener.
        assertEquals(asList("onRewardedVideoLoadSuccess", "onRewardedVideoLoadSuccess", "onAdLoaded",
                "onInterstitialLoaded"), calls);
    }

    @Test
    public void remoteConfigReplacesTheUnitsAndThePreloadPeriod() throws Exception {
        Map<String, String> backend = remoteConfigBackend();
        // The remote unit list replaces the JSON's: is-9 is loaded and is-1 never is.
        backend.put("mopubIds", "{\"interstIds\":[\"is-9\"]}");
        // 60000 gives a 60 s period: after 59 s only the first load of is-9 has happened, and one
        // more second brings the second.
        backend.put("refreshTime", "60000");
        try {
            ads("{'interstIds':['is-1']}");
            // ")" matches an empty message closing the call.
            seen(pm("onInterstitialLoaded", ")"));
            lacks("InterstitialAd.load(unit is-1)");
            shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS);
            assertEquals(1, count("InterstitialAd.load(unit is-9)"));
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertEquals(2, count("InterstitialAd.load(unit is-9)"));
        } finally {
            // Clearing in finally keeps this shared static map from affecting later tests.
            backend.clear();
        }
    }

    @Test
    public void settingsSwitchTheLogAndSetThePreloadPeriod() {
        // Set before init, so the preload period becomes 30 s.
        SolneVikAdManager.setRepeatTime(30);
        ads("{'interstIds':['is-1']}");
        // With no rewarded units configured here, this is the message loadRewardedVideoAd logs.
        String noVideo = act.getString(R.string.no_rewarded_video);
        SolneVikAdManager.setLogEnable(false);
        // Clearing first means an empty log for the tag proves the disabled call wrote nothing.
        ShadowLog.clear();
        m.loadRewardedVideoAd();
        assertTrue(ShadowLog.getLogsForTag("SolneVikAdManager").isEmpty());
        SolneVikAdManager.setLogEnable(true);
        m.loadRewardedVideoAd();
        assertEquals(noVideo, ShadowLog.getLogsForTag("SolneVikAdManager").get(0).msg);
        // 29 s shows only the first load of is-1; the 30th second brings the reload.
        shadowOf(Looper.getMainLooper()).idleFor(29, TimeUnit.SECONDS);
        assertEquals(1, count("InterstitialAd.load(unit is-1)"));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(2, count("InterstitialAd.load(unit is-1)"));
    }

    @Test
    public void lifecycleHooksReachTheAdNetworkUmengAndTheServerOnceStarted() {
        // Before init the resume hook reaches nothing, which the missing ea.b line shows.
        SolneVikAdManager.onMopubResume();
        lacks("ea.b");
        ads("{}");
        SolneVikAdManager.onMopubResume();
        SolneVikAdManager.onMopubPause();
        // Once initialised, resume and pause each reach the ad network and Umeng with the activity
        // and send active and inactive reports.
        seen("ea.b (resume) " + act, "MobclickAgent.onResume(" + act, "ea.a (pause) " + act,
                "MobclickAgent.onPause(" + act, "\"event_key\":\"active\"", "\"event_key\":\"inactive\"");
    }

    @Test
    public void bannerShowsAtItsPositionReportsRevenueAndHides() {
        ads("{'bannerIds':['bn-1','bn-2']}");
        // Position 5 places the banner at the bottom centre.
        m.loadAndShowBannerAd(5, 50);
        seen(pm("onBannerLoaded", ")"));
        revenue(0, "bn-1");
        // The banner is the first view added to the content frame.
        View banner = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Hiding is posted, so idle runs it before visibility is read.
        m.hideBannerAd();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        // Calling again shows the same view once more, and the listener hears onBannerLoaded a
        // second time.
        m.loadAndShowBannerAd(5, 50);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(asList("onBannerLoaded", "onBannerLoaded"), calls);
    }

    @Test
    public void remoteConfigShorteningTheUnitListsKeepsBannersAndInterstitialsGoing() throws Exception {
        ads("{'bannerIds':['bn-1','bn-2','bn-3'],'interstIds':['is-1','is-2','is-3']}");
        // Two banner loads and one interstitial show move each unit cursor forward; after the
        // show, the next interstitial load uses is-2.
        m.loadAndShowBannerAd(0, 50);
        m.loadAndShowBannerAd(0, 50);
        m.showInterstitialAd();
        seen(pm("onInterstitialDismissed", ")"), "InterstitialAd.load(unit is-2)");
        Map<String, String> backend = remoteConfigBackend();
        // Each list shrinks to one unit, below the positions already reached, yet a third banner
        // must still load.
        backend.put("mopubIds", "{\"bannerIds\":[\"bn-9\"],\"interstIds\":[\"is-9\"]}");
        try {
            // Running init again with empty JSON picks up the remote lists.
            ads("{}");
            seen("InterstitialAd.load(unit is-9)");
            m.loadAndShowBannerAd(0, 50);
            idle();
            // Three banner-loaded lines: two from before the lists shrank and one from after.
            assertEquals(3, count(pm("onBannerLoaded", ")")));
        } finally {
            backend.clear();
        }
    }

    @Test
    public void bannerPositionsZeroToSixPlaceItAndOthersKeepTheDefault() throws Exception {
        // Expected gravity by position: 0 to 2 along the top (start, centre, end), 3 in the
        // centre, 4 to 6 along the bottom; 7 lies outside 0 to 6 and keeps UNSPECIFIED_GRAVITY.
        int[] gravity = {Gravity.START | Gravity.TOP, Gravity.CENTER | Gravity.TOP, Gravity.END | Gravity.TOP,
                Gravity.CENTER | Gravity.CENTER_VERTICAL, Gravity.START | Gravity.BOTTOM, Gravity.CENTER | Gravity.BOTTOM,
                Gravity.END | Gravity.BOTTOM, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY};
        ViewGroup content = act.findViewById(android.R.id.content);
        for (int position = 0; position < gravity.length; position++) {
            // A new manager for each position keeps the previous banner from being reused.
            freshManager();
            ads("{'bannerIds':['bn-1']}");
            m.loadAndShowBannerAd(position, 50);
            idle();
            // Each run adds another banner, so the newest one is the last child.
            View banner = content.getChildAt(content.getChildCount() - 1);
            assertEquals("position " + position, gravity[position], ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        }
    }

    @Test
    public void interstitialShowsReportsRevenueAndReloadsWhenDismissed() {
        ads("{'interstIds':['is-1']}");
        m.showInterstitialAd();
        seen(pm("onInterstitialShown", ")"), pm("onInterstitialDismissed", ")"));
        revenue(1, "is-1");
        // Dismissal triggers a reload, giving two loads of is-1 and a second onInterstitialLoaded.
        assertEquals(2, count("InterstitialAd.load(unit is-1)"));
        assertEquals(asList("onInterstitialLoaded", "onInterstitialShown", "onInterstitialDismissed",
                "onInterstitialLoaded"), calls);
    }

    @Test
    public void interstitialOnScreenOutlivesAFailedLoadOfAnotherUnit() {
        // The empty first unit fails at init; later loads move on to is-2.
        ads("{'interstIds':['','is-2']}");
        seen(pm("onInterstitialFailed", LOAD_FAILED));
        m.loadInterstitialAd();
        seen(pm("onInterstitialLoaded", ")"));
        // A further load before the show must not displace the ad that is ready; the revenue
        // report names is-2.
        m.loadInterstitialAd();
        m.showInterstitialAd();
        seen(pm("onInterstitialShown", ")"), pm("onInterstitialDismissed", ")"));
        revenue(1, "is-2");
    }

    @Test
    public void rewardedLoadsOnlyUnitsWithoutAnAd() {
        ads("{'videoIds':['rv-1']}");
        // Both calls find rv-1 already holding its preloaded ad, so rv-1 is loaded only once.
        m.loadRewardedVideoAd();
        m.loadRewardedVideoAd("rv-1");
        idle();
        assertEquals(1, count("RewardedAd.load(unit rv-1)"));
        // A unit outside the configured list still loads and counts for availability.
        m.loadRewardedVideoAd("rv-2");
        seen(pm("onRewardedVideoLoadSuccess", "rv-2"));
        assertTrue(m.hasRewardedVideo("rv-2"));
    }

    @Test
    public void rewardedShowRewardsReportsRevenueAndReloadsAfterClose() {
        ads("{'videoIds':['rv-1']}");
        m.showRewardedVideoAd();
        seen(pm("onRewardedVideoStarted", "rv-1"), pm("onRewardedVideoCompleted", "rv-1"),
                pm("onRewardedVideoClosed", "rv-1"), "AppsFlyerLib.trackEvent(admobAddata");
        revenue(2, "rv-1");
        // Firebase's revenue event carries 0.005 USD and the mediation network.
        line("logEvent(Ad_Impression_Revenue", "value=0.005", "currency=USD", "adNetwork=com.google.ads.mediation");
        assertFalse(m.hasRewardedVideo("rv-1"));
        // The closed ad is gone until its reload, which has run by 5 s of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertTrue(m.hasRewardedVideo("rv-1"));
        assertEquals(asList("onRewardedVideoLoadSuccess", "onRewardedVideoStarted", "onRewardedVideoCompleted",
                "onRewardedVideoClosed", "onRewardedVideoLoadSuccess"), calls);
    }

    @Test
    public void availabilityIsPerUnitAndUnityHearsItAtMostOncePerSecond() {
        assertFalse(m.hasRewardedVideo());
        ads("{'videoIds':['rv-1','rv-2']}");
        assertTrue(m.hasRewardedVideo("rv-2"));
        assertFalse(m.hasRewardedVideo("rv-3"));
        assertTrue(m.hasRewardedVideo());
        // Two checks in the same instant send a single hasRewardedVideo message holding every
        // unit's state.
        assertTrue(m.hasRewardedVideo());
        seen(pm("hasRewardedVideo", "{\"rv-1\":true,\"rv-2\":true})"));
        assertEquals(1, count(", hasRewardedVideo, "));
    }

    @Test
    public void availabilityCountsALaterUnitLoadedBeforeTheFirst() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Tasks run one at a time, stopping as soon as the unit list exists and before the
        // preloads finish.
        m.initUnityAdSdk(act, "{\"videoIds\":[\"rv-1\",\"rv-2\"]}");
        while (m.rewardedVideoAdUnits == null) main.runOneTask();
        // rv-2 finishes loading ahead of rv-1, and availability must count it while rv-1 is still
        // loading.
        m.loadRewardedVideoAd("rv-2");
        while (!m.hasRewardedVideo("rv-2")) main.runOneTask();
        assertTrue(m.hasRewardedVideo());
    }

    @Test
    public void rewardedInterstitialShowsRewardsReportsRevenueAndReloads() {
        ads("{'rewardedInterstitiaIds':['ri-1']}");
        assertTrue(m.hasRewardedInterstitial("ri-1"));
        m.showRewardedInterstitialAd();
        seen(pm("rewardedInterstitialDidAppear", "ri-1"), pm("rewardedInterstitialAdShouldReward", "ri-1"),
                pm("rewardedInterstitialDidDisappear", "ri-1"));
        revenue(4, "ri-1");
        // Two load lines: the preload and the reload after dismissal.
        assertEquals(2, count(pm("rewardedInterstitialDidLoadAd", "ri-1")));
        assertEquals(asList("onAdLoaded", "onAdShowedFullScreenContent", "onUserEarnedReward",
                "onAdDismissedFullScreenContent", "onAdLoaded"), calls);
    }

    @Test
    public void appOpenKeepsAFreshAdShowsItOnReturnAndFetchesAgain() {
        ads("{'openIds':['op-1']}");
        m.fetchAd();
        // Pausing and resuming the activity stands for leaving and returning, after which the
        // fetched ad shows over act.
        controller.pause().resume();
        m.showAdIfAvailable();
        seen("AppOpenAd.show(unit op-1, " + act, pm("appOpenAdDidAppear", "op-1"), pm("appOpenAdDidDisappear", "op-1"));
        revenue(3, "op-1");
        assertEquals(2, count(pm("appOpenAdDidLoad", "op-1")));
    }

    @Test
    public void appOpenShowsOverTheActivityLeftWhenAnotherIsDestroyed() {
        ads("{'openIds':['op-1']}");
        seen(pm("appOpenAdDidLoad", "op-1"));
        controller.pause();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        other.pause();
        controller.resume();
        // act resumes before the other activity is destroyed, so the ad must show over act, the
        // one left in front.
        other.stop().destroy();
        m.showAdIfAvailable();
        seen("AppOpenAd.show(unit op-1, " + act);
    }

    @Test
    public void everyFormatReportsALoadFailureForAnEmptyUnitAndShowWithoutAdLoads() {
        ads("{'bannerIds':[''],'interstIds':[''],'videoIds':[''],'rewardedInterstitiaIds':[''],'openIds':['']}");
        m.loadAndShowBannerAd(0, 50);
        m.showInterstitialAd();
        m.showRewardedVideoAd();
        seen(pm("onRewardedVideoLoadFailure", LOAD_FAILED), pm("rewardedInterstitialDidFailToLoadWithMsg", "Invalid"),
                pm("onInterstitialFailed", LOAD_FAILED), pm("appOpenAdDidFailToLoad", "Invalid"),
                pm("onBannerFailed", LOAD_FAILED));
        // The leading newline counts only lines that start with the load: one from init and one
        // from showing without an ad.
        assertEquals(2, count("\nInterstitialAd.load(unit )"));
        // No ad is shown for an empty unit.
        lacks(".show(unit");
        assertFalse(m.hasRewardedVideo());
        assertTrue(calls.containsAll(asList("onRewardedVideoLoadFailure", "onAdFailedToLoad", "onInterstitialFailed",
                "onBannerFailed")));
    }

    @Test
    public void withoutUnitsOrActivityNothingLoadsOrShows() {
        // These run before init, with no units and no activity.
        m.loadRewardedVideoAd();
        m.loadAndShowBannerAd(0, 50);
        // Malformed JSON leaves the manager without units, so none of the calls below loads or
        // shows anything.
        ads("{oops");
        m.loadRewardedVideoAd("rv-1");
        m.showRewardedVideoAd();
        m.loadInterstitialAd();
        m.showInterstitialAd();
        m.loadAndShowBannerAd(0, 50);
        m.loadRewardedInterstitialAd();
        m.showRewardedInterstitialAd();
        m.fetchAd();
        idle();
        lacks("Ad.load(", "AdView.loadAd", ".show(unit", "PottingMobile, on");
        assertFalse(m.hasRewardedVideo());
        assertTrue(calls.isEmpty());
    }
}

/*
 * Runs the SDK directly on a plain Activity, with neither ThirdPlatform nor the Cocos engine
 * involved: account API calls, then ads, then statistics. Each call is followed by a wait for the
 * message the SDK sends back. ApiManager.init comes first and server.pointApi after it, so the
 * server rule acts on an initialised SDK.
 */
import android.app.Activity;

import com.solnevik.advert.SolneVikAdManager;
import com.solnevik.api.ApiManager;
import com.solnevik.dungeonhero.GameSettings;
import com.solnevik.statistics.StatisticsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Printed;
import testsupport.Server;

/**
 * Does the Unity engine's part for the SDK alone: calls it as a Unity game does; the Unity stand-in
 * prints each UnitySendMessage the SDK sends back.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Rule
    public final Server server = new Server();
    @Rule
    public final Printed printed = new Printed();

    @Test
    public void play() {
        // A plain Activity is enough here, because these managers take any Activity.
        // ThirdPlatform's script and pause paths would cast it to Cocos2dxActivity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiManager.init(activity, GameSettings.GAME_ID, GameSettings.GAME_SECRET, true);
        server.pointApi();

        // Each wait matches the method name in the message sent back, so the next API call starts
        // only after the previous one has answered.
        ApiManager.userLogin("player-device-1", 1, "Player", "");
        printed.waitFor("PottingMobileServices, UserLogin,");
        ApiManager.userSync("{\"level\":3}", 1);
        printed.waitFor("PottingMobileServices, UserSync,");
        ApiManager.userUploadScore(420, "{}", "weekly");
        printed.waitFor("PottingMobileServices, UserUploadScore,");
        ApiManager.userGetUserRank("weekly");
        printed.waitFor("PottingMobileServices, UserGetUserRank,");

        // Ads have to be started here by hand, since ThirdPlatform.init, which normally does it,
        // is never called.
        SolneVikAdManager.getInstance().initUnityAdSdk(activity, GameSettings.AD_UNITS_JSON);
        printed.waitFor("onRewardedVideoLoadSuccess");
        SolneVikAdManager.getInstance().showRewardedVideoAd();
        printed.waitFor("onRewardedVideoClosed");

        // Same arguments ThirdPlatform.init passes. Statistics must be initialised before
        // customEvent is sent.
        StatisticsManager.initStatistics(activity.getApplication(), GameSettings.FACEBOOK_APP_ID,
                GameSettings.APPSFLYER_DEV_KEY, GameSettings.UMENG_APP_KEY, GameSettings.CHANNEL);
        StatisticsManager.customEvent("level_start", "{\"level\":3}");
        printed.waitFor("FirebaseAnalytics.logEvent(level_start");
    }
}

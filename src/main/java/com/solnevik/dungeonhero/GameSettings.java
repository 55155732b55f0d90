package com.solnevik.dungeonhero;

/**
 * The values the app's start reads (ThirdPlatform.init). All are placeholders, not real ids or keys;
 * the URLs point at loopback, where runs and tests serve them.
 */
public class GameSettings {

    /** The game's id at the game server (ApiManager.init). */
    public static String GAME_ID = "placeholder-game-id";
    /** The game's secret at the game server (ApiManager.init). */
    public static String GAME_SECRET = "placeholder-game-secret";
    /** Debug build: ApiManager.init picks the test server root. */
    public static boolean DEBUG = true;
    /** The game server's API root; null or empty keeps the one ApiManager.init chose. */
    public static String API_ROOT = null;
    /** The log host that ApiManager.dataReport posts to; null or empty keeps UrlConfig's. */
    public static String LOG_ROOT = null;
    /** The URL that ApiManager.CheckParameter posts to; null or empty keeps UrlConfig's. */
    public static String CHECK_PARAMETER_URL = null;
    /** Ad unit ids for SolneVikAdManager.initUnityAdSdk, in FireBaseConfigAdsBean's keys. */
    public static String AD_UNITS_JSON = "{\"bannerIds\":[\"placeholder-banner-unit\"],"
            + "\"interstIds\":[\"placeholder-interstitial-unit\"],"
            + "\"videoIds\":[\"placeholder-rewarded-unit\"],"
            + "\"rewardedInterstitiaIds\":[\"placeholder-rewarded-interstitial-unit\"],"
            + "\"openIds\":[\"placeholder-app-open-unit\"]}";
    /** Answers GET with {"time":<epoch ms>} (ThirdPlatformDevice.fetchNetworkTime). */
    public static String NETWORK_TIME_URL = "http://127.0.0.1:8080/time";
    /** Answers a signed purchase verification with {"code":0} when it accepts the purchase. */
    public static String PURCHASE_VERIFY_URL = "http://127.0.0.1:8080/verify";
    /** Facebook app id for analytics; empty leaves Facebook off. */
    public static String FACEBOOK_APP_ID = "placeholder-facebook-app-id";
    /** AppsFlyer dev key for analytics. */
    public static String APPSFLYER_DEV_KEY = "placeholder-appsflyer-dev-key";
    /** Umeng app key for analytics; empty leaves Umeng off. */
    public static String UMENG_APP_KEY = "placeholder-umeng-app-key";
    /** The channel the analytics report. */
    public static String CHANNEL = "GooglePlay";
}

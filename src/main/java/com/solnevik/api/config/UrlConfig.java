package com.solnevik.api.config;

/**
 * Server addresses of the API: the root set by ApiManager.init, the endpoint paths appended to it,
 * and the log and parameter-check hosts.
 */
public class UrlConfig {
    /** Root of the game server; ApiManager.init sets it from its debug flag. */
    public static String URL_ROOT = "";
    /** Root of the log server that dataReport posts to. */
    public static String LOG_ROOT = "https://logapi.example";
    /** Address that CheckParameter posts to. */
    public static String CHECK_PARAMETER_URL = "http://gameadmin.example/api/CheckParameter";

    public static final String UserLogin = "/UserLogin";
    public static final String UserSync = "/UserSync";
    public static final String UserSyncStream = "/UserSyncStream";
    public static final String GamekeyinfoUpload = "/GamekeyinfoUpload";
    public static final String UserGetUserRank = "/UserGetUserRank";
    public static final String UserUploadScore = "/UserUploadScore";
    public static final String UserHeartbeat = "/UserHeartbeat";
    public static final String ChannelpayOrder = "/ChannelpayOrder";
    public static final String ChannelpayGetAppVersion = "/ChannelpayGetAppVersion";
    public static final String RedeemConsume = "/RedeemConsume";
    public static final String RedeemUserConsume = "/RedeemUserConsume";
    public static final String DedeemConsume = "/DedeemConsume";
    public static final String getActivitiesWithChannel = "/getActivitiesWithChannel";
    public static final String gameAnoncementsWithChannel = "/gameAnoncementsWithChannel";
    public static final String Serverinfo = "/Serverinfo";
    public static final String ConfigSync = "/ConfigSync";
    public static final String GoogleValidate = "/GoogleValidate";
    public static final String UserGoogleValidate = "/UserGoogleValidate";
    public static final String feedback = "/feedback";
    /** Appended to LOG_ROOT. */
    public static final String datareport = "/datareport";
}

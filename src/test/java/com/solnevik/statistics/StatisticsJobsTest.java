/*
 * Checks the statistics layer through the calls it prints for each analytics provider and through
 * the requests it sends to the game server, reusing the set-up and output helpers inherited from
 * UnitySdkTest. Each test makes StatisticsManager calls as the game would, then asserts which
 * provider lines appear, how often and with which parameters. The purchase-validation tests also
 * follow the server request, the message sent back to Unity and, when the server cannot be
 * reached, the failure event.
 */
package com.solnevik.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.solnevik.advert.UnitySdkTest;
import com.solnevik.api.ApiManager;
import com.solnevik.api.config.UrlConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The statistics jobs as a Unity game calls them, after the start in UnitySdkTest. */
public class StatisticsJobsTest extends UnitySdkTest {
    /**
     * Print prefixes in a fixed order (AppsFlyer, Umeng, Firebase, Facebook); tests index into
     * this array, so reordering it changes what each index checks.
     */
    private static final String[] PROVIDERS = {"AppsFlyerLib.trackEvent(", "MobclickAgent.onEvent(",
            "FirebaseAnalytics.logEvent(", "AppEventsLogger.logEvent("};
    /**
     * The validation tests expect purchaseToken and productId from this JSON in the server request
     * as paytoken and sku, and orderId in the failure event.
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"productId\":\"gem_100\",\"purchaseToken\":\"tok\"}";

    /** Waits until no request to the game server is still being answered. */
    private static void httpDone() throws Exception {
        // Reads ApiManager's private static OkHttpClient by reflection, then polls its dispatcher
        // every 10 ms; there is no time limit.
        Field field = ApiManager.class.getDeclaredField("client");
        field.setAccessible(true);
        while (((OkHttpClient) field.get(null)).dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
    }

    @Test
    public void initStartsEveryProviderAndTakesTheChannelFromConversionData() {
        seen("FacebookSdk.sdkInitialize(fb-app)", "AppEventsLogger.activateApp", "UMConfigure.init(um-key, store, 1)",
                "UMGameAgent.init", "AppsFlyerLib.init(af-key)", "AppsFlyerLib.startTracking(af-key)",
                "AppsFlyerLib.sendDeepLinkData(" + act, "AppsFlyerAdRevenue.initialize([MOPUB]");
        // The conversion data must report an organic install, which leads to the channel value in
        // the next check.
        line(pm("ConversionData", "{"), "\"af_status\":\"Organic\"");
        line("AppsFlyerLib.trackEvent(channel,", "channel=自然安装");
        // A probe report shows that the conversion data is also attached to later server reports.
        ApiManager.dataReport("probe", "", "probe", "{}");
        line("\"event_key\":\"probe\"", "\"af_status\":\"Organic\"");
        // A second init with empty keys: AppsFlyer initialises again with its placeholder key, but
        // Umeng and Facebook must each stay at one init.
        StatisticsManager.initStatistics(act.getApplication(), "", "", "", "");
        seen("AppsFlyerLib.init(YOUR_APPSFLYER_DEV_KEY)");
        assertEquals(1, count("UMConfigure.init("));
        assertEquals(1, count("FacebookSdk.sdkInitialize("));
    }

    @Test
    public void customEventsReachTheirProvidersWithTheCommonParams() {
        // customEvent must reach all four providers, each with the parsed pair and the common
        // platform, channel and SDK version parameters.
        StatisticsManager.customEvent("e0", "{\"k\":\"v\"}");
        for (String provider : PROVIDERS) {
            line(provider + "e0,", "k=v", "platform=Android", "channel=自然安装", "pottingMobSDKVersion=2.4.3");
        }
        StatisticsManager.customEventAf("e1", "{\"k\":\"v\"}");
        StatisticsManager.customEventUm("e2", "{\"k\":\"v\"}");
        StatisticsManager.customEventFirebase("e3", "{\"k\":\"v\"}");
        StatisticsManager.customEventFacebook("e4", "{\"k\":\"v\"}");
        // Event e(i+1) must appear only at provider i: e1 at AppsFlyer, e2 at Umeng, e3 at
        // Firebase and e4 at Facebook.
        for (int i = 0; i < 4; i++) {
            for (int p = 0; p < 4; p++) {
                assertEquals(PROVIDERS[p] + "e" + (i + 1), i == p, out.text().contains(PROVIDERS[p] + "e" + (i + 1) + ","));
            }
        }
        line("MobclickAgent.onEvent(e2,", "previous_eventid=e1");
        // Text that is not JSON is still sent, with the raw text under Dataerror.
        StatisticsManager.customEvent("e5", "oops");
        line("MobclickAgent.onEvent(e5,", "Dataerror=oops");
    }

    @Test
    public void adRevenueIsTotalledAndReportedOnceOverTheThreshold() {
        // Three impressions of 0.006: the logged total goes 0.006, 0.012, then 0.006 again, so it
        // restarts after the second, and Total_Ads_Revenue_001 is logged once with 0.012.
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putDouble("value", 0.006);
            StatisticsManager.fireBaseCustomEvent("Ad_Impression_Revenue", bundle);
        }
        List<String> totals = lines("logEvent(Total_Ads_Revenue, ");
        assertEquals(3, totals.size());
        assertTrue(totals.get(0), totals.get(0).contains("value=0.006}"));
        assertTrue(totals.get(1), totals.get(1).contains("value=0.012"));
        assertTrue(totals.get(2), totals.get(2).contains("value=0.006}"));
        assertEquals(1, count("logEvent(Total_Ads_Revenue_001, Bundle[{value=0.012"));
    }

    @Test
    public void economyReachesUmengAppsFlyerFacebookAndFirebase() {
        StatisticsManager.pay(4.99, 500, 1);
        StatisticsManager.pay(4.99, "sword", 1, 500, 1);
        StatisticsManager.buy("potion", 2, 10);
        StatisticsManager.use("potion", 1, 10);
        StatisticsManager.bonus("gem", 3, 0, 2);
        StatisticsManager.bonus(50, 2);
        seen("UMGameAgent.pay(cash 4.99, coin 500.0, source 1)", "UMGameAgent.pay(cash 4.99, sword x1 at 500.0, source 1)",
                "UMGameAgent.buy(potion x2 at 10.0)", "UMGameAgent.use(potion x1 at 10.0)",
                "UMGameAgent.bonus(gem x3 at 0.0, source 2)", "UMGameAgent.bonus(coin 50.0, source 2)");
        // Rows are pay, use and bonus; columns are AppsFlyer, Umeng and Facebook, with p == 2
        // mapped to PROVIDERS index 3. For example, pay must be counted 3 times at AppsFlyer and
        // Umeng but only 2 times at Facebook.
        int[][] expected = {{3, 3, 2}, {1, 1, 1}, {2, 2, 2}};
        String[] events = {"pay", "use", "bonus"};
        for (int e = 0; e < 3; e++) {
            for (int p = 0; p < 3; p++) {
                String event = PROVIDERS[p == 2 ? 3 : p] + "um_plus_game_" + events[e] + ",";
                assertEquals(event, expected[e][p], count(event));
            }
        }
        // Firebase logs buy as spend_virtual_currency with quantity 2 and use as
        // SPEND_VIRTUAL_PROPS with quantity 1, and the two bonus calls as earn_virtual_currency.
        line("logEvent(spend_virtual_currency,", "item_name=potion", "quantity=2");
        line("logEvent(SPEND_VIRTUAL_PROPS,", "item_name=potion", "quantity=1");
        assertEquals(2, count("FirebaseAnalytics.logEvent(earn_virtual_currency,"));
    }

    @Test
    public void levelsReachEveryProvider() {
        StatisticsManager.startLevel("L1");
        StatisticsManager.finishLevel("L1");
        StatisticsManager.failLevel("L2");
        assertEquals(1, count("UMGameAgent.startLevel(L1)"));
        seen("UMGameAgent.finishLevel(L1)", "UMGameAgent.failLevel(L2)");
        for (String level : new String[]{"start", "finish", "fail"}) {
            // Firebase (index 2) is left out here because it gets level_start and level_end
            // instead.
            for (String provider : new String[]{PROVIDERS[0], PROVIDERS[1], PROVIDERS[3]}) {
                seen(provider + "um_plus_game_" + level + "level,");
            }
        }
        line("logEvent(level_start,", "level_name=L1");
        // level_end carries success=1 for finishLevel and success=0 for failLevel, in call order.
        List<String> ends = lines("logEvent(level_end,");
        assertTrue(ends.get(0), ends.get(0).contains("level_name=L1") && ends.get(0).contains("success=1"));
        assertTrue(ends.get(1), ends.get(1).contains("level_name=L2") && ends.get(1).contains("success=0"));
    }

    @Test
    public void revenueIsReportedExceptForTestPurchases() {
        // Of the five calls, the two passing true are test purchases and must leave no
        // af_revenue=9 or sku-3 anywhere.
        StatisticsManager.buyProduct("1.99", "gems");
        // 4990000 in the long form is reported as 4.99, one million units to the currency unit.
        StatisticsManager.buyProduct(4990000L, "sku-1", "EUR");
        StatisticsManager.buyProduct("sku-2", "GBP", "pack", "2.5");
        StatisticsManager.buyProduct("9", true);
        StatisticsManager.buyProduct("sku-3", "USD", "pack", "9", true);
        line("MobclickAgent.onEvent(af_purchase,", "af_revenue=1.99", "af_currency=USD", "af_content_type=gems");
        line("FirebaseAnalytics.logEvent(purchase,", "value=1.99", "currency=USD");
        seen("AppEventsLogger.logPurchase(1.99 USD", "AppEventsLogger.logPurchase(4.99 EUR");
        // The third af_purchase sent to AppsFlyer comes from the sku-2 call; exactly three are
        // sent, with the test purchases excluded.
        String third = lines("AppsFlyerLib.trackEvent(af_purchase,").get(2);
        assertTrue(third, third.contains("af_content_id=sku-2") && third.contains("af_currency=GBP"));
        line("AppEventsLogger.logEvent(af_purchase,", "af_content_id=sku-2");
        line("FirebaseAnalytics.logEvent(af_purchase,", "af_content_id=sku-2");
        assertEquals(3, count("AppsFlyerLib.trackEvent(af_purchase,"));
        lacks("af_revenue=9", "sku-3");
    }

    @Test
    public void serverPurchaseValidationTellsUnityTheOrderStateAndAddsNoRevenue() throws Exception {
        // 1990000 is reported as money 1.99 in the payed report, and the inapp type is sent as
        // skutype 0.
        StatisticsManager.validateAndTrackInAppPurchase("pk", "sig", PURCHASE, 1990000L, "USD", "inapp", "act-1");
        line("/UserGoogleValidate", "\"paytoken\":\"tok\"", "\"sku\":\"gem_100\"", "\"skutype\":0", "\"actid\":\"act-1\"");
        line(pm("Validate", "{"), "\"orderstate\":1", "\"productId\":\"gem_100\"");
        line("\"event_key\":\"payed\"", "\"event_value\":\"gem_100\"", "\"money\":1.99");
        // The server calls are waited out first, so that a late af_purchase would still be caught
        // by lacks.
        httpDone();
        lacks("af_purchase");
    }

    @Test
    public void serverPurchaseValidationThatCannotReachTheServerIsCounted() {
        // The server URL is changed to a local port, so the validation request cannot be answered.
        UrlConfig.URL_ROOT = "http://127.0.0.1:1";
        StatisticsManager.validateAndTrackInAppPurchase("pk", "sig", PURCHASE, 1990000L, "USD", "subs", "");
        line("MobclickAgent.onEvent(youloftpayuploadfail,", "skuid=gem_100", "orderid=GPA.1");
        // No Validate result then goes to Unity.
        lacks(pm("Validate", ""));
    }

    @Test
    public void appsFlyerPurchaseValidationIsHandedOnAndItsAnswerHeard() {
        StatisticsManager.validateAndTrackInAppPurchase(act, "pk", "sig", PURCHASE, "1.99", "USD", new HashMap<>());
        seen("AppsFlyerLib.validateAndTrackInAppPurchase(" + PURCHASE + ", 1.99 USD)");
        // Idling the main looper runs the work posted to it, after which a failure log line under
        // PottingAndroid must be present.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("PottingAndroid").stream()
                .anyMatch(log -> log.msg.startsWith("onValidateInAppFailure called: ")));
    }
}

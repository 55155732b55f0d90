/*
 * Drives PayUtil through Google Play billing the way a Unity game does, with BillingTestSwitch
 * setting the outcome of the purchase flow and the purchases owned. The switch is static, so it is
 * reset to unpaid both before and after each test. Outcomes are read from the printed lines,
 * meaning the Unity messages, the BillingClient calls and the analytics events, and from the
 * PayCallBack calls recorded in calls. The SDK is initialised and pointed at the local server,
 * because paid purchases go on to server validation.
 */
package com.solnevik.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingTestSwitch;
import com.android.billingclient.api.Purchase;
import com.solnevik.api.ApiManager;
import com.solnevik.core.utils.SPUtils;
import com.solnevik.dungeonhero.GameSettings;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.Printed;
import testsupport.Server;

/** Play billing as a Unity game drives PayUtil, unpaid as shipped and switched to paid by the tests. */
@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {
    /**
     * Product ids that the test catalogue knows; any other id counts as unknown.
     */
    private static final String GEM = "com.solnevik.dungeonhero.gem400.1.99";
    private static final String VIP = "com.solnevik.dungeonhero.vip.9.99";
    /**
     * Prefix of the Unity Validate message; it is printed after the purchase has been consumed and
     * reported, so waiting for it covers the earlier steps.
     */
    private static final String VALIDATE = unity("Validate", "");

    @Rule
    public final Printed out = new Printed();
    @Rule
    public final Server server = new Server();

    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    private final PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void onPaySuccess() {
            calls.add("success");
        }

        @Override
        public void onPayFail(String code) {
            calls.add("fail " + code);
        }
    };

    @Before
    public void setUp() {
        // Unpaid is the default, so a test that wants a paid flow has to switch it on itself.
        BillingTestSwitch.unpaid();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiManager.init(activity, GameSettings.GAME_ID, GameSettings.GAME_SECRET, true);
        server.pointApi();
    }

    @After
    public void tearDown() {
        BillingTestSwitch.unpaid();
    }

    /**
     * Callers put ")" at the end of the payload when the match has to cover the whole message.
     */
    private static String unity(String method, String payload) {
        return "UnitySendMessage(PottingMobile, " + method + ", " + payload;
    }

    /**
     * Returns the first line that starts with the prefix and fails the test if no line does.
     */
    private static String line(String text, String start) {
        for (String l : text.split("\n")) {
            if (l.startsWith(start)) {
                return l;
            }
        }
        throw new AssertionError("no line " + start);
    }

    private PayUtil pay() {
        PayUtil pay = new PayUtil();
        pay.setPayCallBack(payCallBack);
        return pay;
    }

    /** P1 unpaid: the flow ends cancelled: "2" to Unity and the callback, the toast, the PayFail event. */
    @Test
    public void internalPayUnpaidEndsCancelled() {
        pay().InternalPay(activity, GEM, "inapp", "act-1");
        String text = out.waitFor(unity("internalPayResult", "2)"));
        // The cancel code "2" goes both to Unity and to onPayFail.
        assertEquals(Collections.singletonList("fail 2"), calls);
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast());
        // A CallPay event is sent when the flow starts and a PayFail event when it fails, both
        // with the product id.
        assertTrue(line(text, "AppsFlyerLib.trackEvent(CallPay, ").contains("projectId=" + GEM));
        String event = line(text, "AppsFlyerLib.trackEvent(PayFail, ");
        assertTrue(event, event.contains("projectId=" + GEM) && event.contains("errorMsg=2"));
    }

    /** P1 paid: "1", onPaySuccess, the purchase consumed and validated; the server finds it not valid. */
    @Test
    public void internalPayPaidConsumesAndValidates() throws Exception {
        // Billing response 0 is OK, so the purchase flow succeeds.
        BillingTestSwitch.flowEndsIn(0);
        Purchase purchase = BillingTestSwitch.own(GEM, "tok-pay");
        pay().InternalPay(activity, GEM, "inapp", "act-1");
        String text = out.waitFor(VALIDATE);
        assertTrue(text.contains(unity("internalPayResult", "1)")));
        assertEquals(Collections.singletonList("success"), calls);
        assertTrue(text.contains("BillingClient.consumeAsync tok-pay -> 0"));
        // The acknowledgePurchase message carries the purchase's original JSON unchanged.
        assertTrue(text.contains(unity("acknowledgePurchase", purchase.getOriginalJson() + ")")));
        assertTrue(text.contains("AppsFlyerLib.trackEvent(youloftpaysuccess, "));
        String validate = line(text, VALIDATE);
        // The validation request carries the purchase token, and orderstate 1 is asserted.
        assertTrue(validate, validate.contains("\"purchaseToken\":\"tok-pay\"") && validate.contains("\"orderstate\":1"));
    }

    /**
     * P1 failures: an unknown product fails before any flow; a flow failing otherwise gives "0" and
     * pay_error; an owned product gives "0" and is consumed; a failed setup gives "-1"; a product
     * query answering 7 or 4 gives "4" or "3".
     */
    @Test
    public void internalPayFailuresReportTheirCodes() throws Exception {
        PayUtil pay = pay();
        // An unknown product fails with "0" before any purchase flow is launched.
        pay.InternalPay(activity, "com.solnevik.dungeonhero.nosuch", "inapp", "");
        out.waitFor(unity("internalPayResult", "0)"));
        assertFalse(out.text().contains("BillingClient.launchBillingFlow"));
        // Response 6 is a general error: the result is "0" and a "Purchase failed" toast.
        BillingTestSwitch.flowEndsIn(6);
        pay.InternalPay(activity, GEM, "inapp", "");
        out.waitFor("BillingClient.launchBillingFlow " + GEM + " -> 6");
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        // Response 7 means already owned; the owned purchase is then consumed so it can be bought
        // again.
        BillingTestSwitch.flowEndsIn(7);
        BillingTestSwitch.own(GEM, "tok-owned");
        pay.InternalPay(activity, GEM, "inapp", "");
        out.waitFor("BillingClient.consumeAsync tok-owned -> 0");
        assertEquals("ITEM_ALREADY_OWNED", ShadowToast.getTextOfLatestToast());
        // A setup result of 3 is fed straight to the listener, which gives "-1".
        new LaunchFlowSetupListener(pay, GEM, "inapp").onBillingSetupFinished(BillingTestSwitch.result(3));
        // Product-query results 7 and 4 map to "4" and "3"; the null list is never reached on
        // these failures.
        new PurchaseFlowListener(pay, GEM).onSkuDetailsResponse(BillingTestSwitch.result(7), null);
        new PurchaseFlowListener(pay, GEM).onSkuDetailsResponse(BillingTestSwitch.result(4), null);
        // Six failures in call order, one from each case above.
        assertEquals(Arrays.asList("fail 0", "fail 0", "fail 0", "fail -1", "fail 4", "fail 3"), calls);
        assertTrue(out.text().contains(unity("internalPayResult", "-1)")));
        assertTrue(out.text().contains(unity("internalPayResult", "4)")));
        assertTrue(out.text().contains(unity("internalPayResult", "3)")));
        // The last failure's code also appears as errorMsg in the PayFail event.
        assertTrue(out.text().contains("errorMsg=3"));
    }

    /** P2: an owned, unacknowledged purchase is consumed, reported as CheckPurchase, then validated. */
    @Test
    public void checkPurchasesConsumesOwned() throws Exception {
        BillingTestSwitch.own(GEM, "tok-check");
        // The owned purchase is consumed, reported to Unity as CheckPurchase with its type, and
        // then validated.
        new PayUtil().checkPurchases(activity, "inapp");
        String text = out.waitFor(VALIDATE);
        assertTrue(text.contains("BillingClient.consumeAsync tok-check -> 0"));
        assertTrue(text.contains(unity("CheckPurchase", "inapp)")));
    }

    /** P3 unpaid: nothing owned, so Unity gets an empty list and so does the listener. */
    @Test
    public void queryPurchasesListsNoneOwned() {
        final List<Object> got = new ArrayList<>();
        PayUtil pay = new PayUtil();
        pay.setQueryPurchasesListener(new QueryPurchasesListener() {
            @Override
            public void onNoData() {
                got.add("no data");
            }

            @Override
            public void onSuccess(List<Purchase> tradeHistory) {
                // With nothing owned the listener gets onSuccess with an empty list, not onNoData.
                got.add(tradeHistory);
            }
        });
        pay.queryPurchases(activity, "inapp");
        // Unity also gets an empty JSON array.
        out.waitFor(unity("Purchase", "[])"));
        assertEquals(Collections.singletonList(Collections.emptyList()), got);
    }

    /** P4: the history lists the tokens of past purchases. */
    @Test
    public void historyListsTokens() throws Exception {
        BillingTestSwitch.own(GEM, "tok-h");
        new PayUtil().queryHistoryPurchases(activity, "inapp");
        // The history payload lists the purchase tokens in brackets.
        out.waitFor(unity("HistoryPurchase", "[tok-h])"));
    }

    /** P5: the catalogue's details of the ids asked go to Unity and into the SkuDetail cache. */
    @Test
    public void querySkuDetailAnswersCatalogue() throws Exception {
        // The ids are passed as one JSON array string.
        new PayUtil().querySkuDetail(activity, "[\"" + GEM + "\",\"" + VIP + "\"]");
        String text = out.waitFor(unity("SkuDetail", "["));
        // Cuts everything before the first "[" and the closing parenthesis, leaving only the JSON
        // array.
        String payload = line(text, unity("SkuDetail", "")).replaceFirst("^[^\\[]*", "").replaceFirst("\\)$", "");
        JSONArray details = new JSONArray(payload);
        assertEquals(2, details.length());
        assertEquals(GEM, details.getJSONObject(0).getString("productId"));
        // Details come back in the order the ids were asked, with the catalogue's formatted price.
        assertEquals("$1.99", details.getJSONObject(0).getString("price"));
        assertEquals(VIP, details.getJSONObject(1).getString("productId"));
        // The same payload is cached in SPUtils under SkuDetail.
        assertEquals(payload, new SPUtils(activity).getString("SkuDetail", ""));
    }

    /** P5 bad arguments: no activity or no ids answer "" at once. */
    @Test
    public void querySkuDetailBadArgumentsAnswerEmpty() {
        new PayUtil().querySkuDetail(null, "[\"" + GEM + "\"]");
        new PayUtil().querySkuDetail(activity, "");
        String empty = unity("SkuDetail", ")");
        // Removing every match shortens the text by the matches times the needle's length, so
        // dividing gives the count, here 2.
        assertEquals(2, (out.text().length() - out.text().replace(empty, "").length()) / empty.length());
        // Both calls return before any billing connection is opened.
        assertFalse(out.text().contains("BillingClient.startConnection"));
    }

    /** P6: an event reaches the analytics with its values. */
    @Test
    public void sendEventReachesAnalytics() {
        PayUtil.sendEvent("LevelUp", "{\"level\":\"3\"}");
        // The JSON values reach the event as key=value pairs.
        assertTrue(line(out.text(), "AppsFlyerLib.trackEvent(LevelUp, ").contains("level=3"));
        // The same event also goes to the second analytics library's onEvent.
        assertTrue(out.text().contains("MobclickAgent.onEvent(LevelUp, "));
    }
}

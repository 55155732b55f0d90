/*
 * Exercises ThirdPlatform's purchase calls on an AppActivity and checks the printed log and
 * toasts. BillingTestSwitch decides what billing answers: unpaid, or a flow result together with
 * owned purchases that carry a token. start resets it to unpaid before building the activity, and
 * unpaid() resets it again after each test, so a paid setup does not carry into the next test.
 * Robolectric's log is sent to standard output during each test and detached afterwards.
 */
package com.eldavo.thirdplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingTestSwitch;
import com.solnevik.dungeonhero.AppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Printed;
import testsupport.Server;

/** Buying, re-delivery, verification and prices as the game's script calls them on the started app. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPlatformPurchaseTest {
    /**
     * Product used for every purchase; the checks below expect its price text to be $1.99 and its
     * tracked revenue to be 1.99 USD.
     */
    private static final String GEMS = "com.solnevik.dungeonhero.gem400.1.99";

    @Rule
    public Printed printed = new Printed();
    @Rule
    public Server server = new Server();

    @Before
    public void start() {
        // Reset before the activity is built, so the activity starts against unpaid billing.
        BillingTestSwitch.unpaid();
        Robolectric.buildActivity(AppActivity.class).setup();
        ShadowLog.stream = System.out;
    }

    @After
    public void unpaid() {
        // Detaches the log stream and resets billing, so the next test starts unpaid.
        ShadowLog.stream = null;
        BillingTestSwitch.unpaid();
    }

    @Test
    public void priceTextComesFromTheSkuDetails() {
        // Runs queued main-looper work so the product details have arrived before readiness and
        // prices are read.
        ShadowLooper.idleMainLooper();
        assertTrue(ThirdPlatform.isProductReady());
        assertEquals("$1.99", ThirdPlatform.getProductPriceText(GEMS));
        // An id with no details gets an empty string rather than null.
        assertEquals("", ThirdPlatform.getProductPriceText("com.solnevik.dungeonhero.unknown"));
    }

    @Test
    public void subscriptionIsOnlyLoggedAndRestoreDoesNothing() {
        // Neither call may reach the billing flow: the subscription is only logged, and restore
        // adds nothing the checks look for.
        ThirdPlatform.buySubscribeProduct(GEMS);
        ThirdPlatform.restoreCompletedTransactions();
        ShadowLooper.idleMainLooper();
        assertTrue(printed.text().contains("_buySubscribeProduct." + GEMS));
        assertFalse(printed.text().contains("BillingClient.launchBillingFlow"));
    }

    @Test
    public void unpaidBuyFailsWithoutTransaction() {
        // Unpaid, the buy reports code 2 to PottingMobile, shows the cancel toast and emits no
        // transaction.
        ThirdPlatform.buyProduct(GEMS);
        assertTrue(printed.waitFor("internalPayResult").contains("UnitySendMessage(PottingMobile, internalPayResult, 2)"));
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast());
        assertFalse(printed.text().contains("onTransactionCompleted"));
    }

    @Test
    public void paidBuyCompletesTheTransaction() throws Exception {
        // Lets startup work finish before billing is switched to a paid outcome.
        ShadowLooper.idleMainLooper();
        // flowEndsIn(0) makes the flow end with response 0, and own adds an owned purchase with
        // token te-1 for delivery to find.
        BillingTestSwitch.flowEndsIn(0);
        BillingTestSwitch.own(GEMS, "te-1");
        ThirdPlatform.buyProduct(GEMS);
        String out = printed.waitFor("onTransactionCompleted");
        // The event carries the product id (dots escaped for the regex), a 36-character id of
        // lowercase hex and dashes, and a number.
        assertTrue(out.matches("(?s).*evalString\\(cc\\.director\\.emit\\('onTransactionCompleted', '"
                + GEMS.replace(".", "\\.") + "', '[0-9a-f-]{36}', \\d+\\);\\).*"));
        assertTrue(out.contains("AppsFlyerLib.trackEvent(af_purchase, "));
        // The AppsFlyer purchase event must carry revenue, currency and product id as parameters.
        assertTrue(out.contains("af_revenue=1.99") && out.contains("af_currency=USD") && out.contains("af_content_id=" + GEMS));
    }

    @Test
    public void listenTransactionCompletedQueriesOwnedOnce() {
        ThirdPlatform.listenTransactionCompleted();
        // A second call must not query again: the first and last positions of the query line are
        // the same.
        ThirdPlatform.listenTransactionCompleted();
        String out = printed.waitFor("UnitySendMessage(PottingMobile, Purchase, ");
        // With nothing owned, Purchase receives an empty list and no transaction is emitted.
        assertTrue(out.contains("UnitySendMessage(PottingMobile, Purchase, [])"));
        assertEquals(out.indexOf("queryPurchases inapp"), out.lastIndexOf("queryPurchases inapp"));
        assertFalse(out.contains("onTransactionCompleted"));
    }

    @Test
    public void refusedVerificationDeliversNothing() throws Exception {
        // Owning the product with token te-2 makes listening send it for verification; the POST
        // shows the order id as GPA. followed by the token.
        BillingTestSwitch.own(GEMS, "te-2");
        ThirdPlatform.listenTransactionCompleted();
        String out = printed.waitFor("verify failure");
        assertTrue(out.contains("POST /verify?orderId=GPA.te-2&productId=" + GEMS + "&purchaseToken=te-2 "));
        // A refused verification is logged with 1 and nothing is delivered.
        assertTrue(out.contains("PurchaseVerification: verify failure 1"));
        assertFalse(out.contains("onTransactionCompleted"));
    }
}

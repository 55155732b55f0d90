/*
 * Calls ApiManager's static jobs in the forms a Unity game uses. Each test checks what reaches
 * PottingMobile, the callbacks and the printed server requests. The base class provides login,
 * unity, after and Cb; a Cb result begins with ok or failed, followed by the payload. login stores
 * the user id and token through SPUtils, and jobs that need them answer with a login failure
 * before it runs, as the channel-order test shows.
 */
package com.solnevik.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.ConnectionResult;
import com.solnevik.api.config.PurchaseBean;
import com.solnevik.api.config.PurchaseObj;
import com.solnevik.core.utils.SPUtils;
import com.solnevik.dungeonhero.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** One test per ApiManager job, called as a Unity game calls it, answered by the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiJobsTest extends ApiTestBase {

    @Test
    public void loginSavesTheUserAndReportsLoginin() {
        JSONObject reply = JSON.parseObject(login());
        String userId = reply.getJSONObject("data").getString("userid");
        assertEquals(200, reply.getIntValue("code"));
        // Login keeps USER_ID and TOKEN from the reply's data in SPUtils.
        assertEquals(userId, new SPUtils(activity).getString("USER_ID"));
        assertEquals(reply.getJSONObject("data").getString("tokenid"), new SPUtils(activity).getString("TOKEN"));
        // Waits for the loginin report to be printed before the request is read.
        printed.waitFor("loginin");
        String report = after("POST /datareport ");
        assertTrue(report, report.contains("\"event_key\":\"loginin\"") && report.contains("\"event_value\":\"" + userId + "\""));
    }

    @Test
    public void cloudSaveBothForms() {
        login();
        ApiManager.userSync("save-A", 3);
        assertTrue(unity("UserSync").contains("\"archive\":\"save-A\""));
        ApiManager.userSyncStream("save-B", 4);
        assertTrue(unity("UserSyncStream").contains("\"archive\":\"save-B\""));
    }

    @Test
    public void gameInfoUpload() {
        login();
        ApiManager.gameInfoUpload("{\"level\":\"7\"}");
        // The JSON {"level":"7"} arrives as infodata level=7.
        assertTrue(unity("GamekeyinfoUpload").contains("\"infodata\":\"level=7\""));
    }

    @Test
    public void rankAndScore() {
        login();
        ApiManager.userGetUserRank("rank-1");
        assertTrue(unity("UserGetUserRank").contains("\"rankingid\":\"rank-1\""));
        ApiManager.userUploadScore(99, "info-x", "rank-1");
        assertTrue(unity("UserUploadScore").contains("\"score\":99"));
    }

    @Test
    public void heartbeat() {
        String userId = JSON.parseObject(login()).getJSONObject("data").getString("userid");
        ApiManager.userHeartbeat();
        assertTrue(unity("UserHeartbeat").contains("\"userid\":\"" + userId + "\""));
    }

    @Test
    public void channelOrderBothFormsNeedLogin() throws Exception {
        Cb refused = new Cb();
        ApiManager.channelPayOrder(2, "goods-1");
        ApiManager.channelPayOrder(2, "goods-1", refused);
        // Before login, the plain form reports LoginStatus 0 and the callback form fails with the
        // server's message.
        assertEquals("0", unity("LoginStatus"));
        assertEquals("failed 请先登录", refused.get());
        login();
        ApiManager.channelPayOrder(2, "goods-1");
        assertTrue(unity("ChannelpayOrder").contains("\"goodsid\":\"goods-1\""));
        Cb cb = new Cb();
        ApiManager.channelPayOrder(3, "goods-2", cb);
        String result = cb.get();
        // Once logged in, the callback form answers ok with the order payload.
        assertTrue(result, result.startsWith("ok ") && result.contains("\"goodsid\":\"goods-2\""));
    }

    @Test
    public void appVersion() {
        ApiManager.channelPayGetAppVersion("GooglePlay");
        assertTrue(unity("ChannelpayGetAppVersion").contains("\"channel\":\"GooglePlay\""));
    }

    @Test
    public void redeemThreeForms() throws Exception {
        ApiManager.redeemConsume("CODE-1", "ch");
        assertTrue(unity("RedeemConsume").contains("\"redeemcode\":\"CODE-1\""));
        ApiManager.redeemUserConsume("CODE-2", "ch", "client-9");
        assertTrue(unity("RedeemUserConsume").contains("\"clientid\":\"client-9\""));
        Cb cb = new Cb();
        ApiManager.dedeemConsume("CODE-3", cb);
        assertTrue(cb.get().contains("\"redeemcode\":\"CODE-3\""));
    }

    @Test
    public void activitiesAndAnnouncements() {
        ApiManager.getActivitiesWithChannel("ch", "en");
        assertTrue(unity("GetActivitiesWithChannel").contains("\"language\":\"en\""));
        ApiManager.gameAnoncementsWithChannel("ch", "1.0.7", "fr");
        assertTrue(unity("GameAnoncementsWithChannel").contains("\"version\":\"1.0.7\""));
    }

    @Test
    public void serverInfo() {
        ApiManager.Serverinfo();
        assertTrue(unity("Serverinfo").contains("\"gameid\":\"" + GameSettings.GAME_ID + "\""));
    }

    @Test
    public void configSync() throws Exception {
        Cb cb = new Cb();
        ApiManager.configSync("1.2.3", 5, cb);
        assertTrue(cb.get().contains("\"lastVer\":5"));
        assertTrue(unity("ConfigSync").contains("\"appVer\":\"1.2.3\""));
    }

    @Test
    public void validateNeverValid() throws Exception {
        ApiManager.googleValidate("ptoken", "GPA.1", "gems_100", "0.99", 0, null);
        JSONObject data = JSON.parseObject(unity("GoogleValidate")).getJSONObject("data");
        assertEquals("GPA.1", data.getString("gporderid"));
        // uploadstate is never 0 here, whatever the order.
        assertNotEquals(0, data.getIntValue("uploadstate"));
        Cb cb = new Cb();
        // This form also takes an activity id and a callback in place of the price string.
        ApiManager.googleValidate("ptoken", "GPA.2", "gems_100", 0, "act-1", cb);
        String result = cb.get();
        assertTrue(result, result.startsWith("ok "));
        // substring(3) drops the "ok " prefix before parsing.
        assertNotEquals(0, JSON.parseObject(result.substring(3)).getIntValue("uploadstate"));
    }

    @Test
    public void resendPurchaseAfterFiveSeconds() {
        PurchaseBean bean = new PurchaseBean();
        bean.setOrderId("GPA.7");
        bean.setProductId("gems_100");
        bean.setPurchaseToken("ptoken-7");
        PurchaseObj saved = new PurchaseObj();
        saved.setPurchaseBean(bean);
        saved.setPrice(990000);
        // Saves the pending purchase under the PurchaseObj key, which the resend job reads.
        new SPUtils(activity).put("PurchaseObj", JSON.toJSONString(saved));
        ApiManager.ReUpPurchaseData();
        // The resend is delayed, so five seconds of virtual time let it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        String back = after("UnitySendMessage(PottingMobile, Validate, ");
        assertTrue(back, back.contains("\"orderId\":\"GPA.7\"") && back.contains("\"orderstate\":1"));
        // After the Validate answer, the saved purchase is reset to an empty string.
        assertEquals("", new SPUtils(activity).getString("PurchaseObj"));
    }

    @Test
    public void feedbackAndItsPreChecks() {
        // Empty content is refused before anything else is checked.
        ApiManager.feedbackSubmit("", "555-0100", "shot.png");
        assertEquals("用户未填写信息", unity("feedbackSubmit"));
        // A null game id is reported next, before any request is sent.
        ApiManager.mGameId = null;
        ApiManager.feedbackSubmit("It crashed", "555-0100", "shot.png");
        assertTrue(printed.text().contains("feedbackSubmit, 未初始化API)"));
        // Restores the id so the third call reaches the server.
        ApiManager.mGameId = GameSettings.GAME_ID;
        ApiManager.feedbackSubmit("It crashed", "555-0100", "shot.png");
        String reply = unity("feedBackSubmitComplected");
        assertTrue(reply, reply.contains("\"code\":200") && reply.contains("\"msg\":\"It crashed\""));
    }

    @Test
    public void checkParameterReachesTheServer() {
        ApiManager.CheckParameter("fb-1", "ad-1", "um-1");
        String request = after("POST /CheckParameter ");
        assertTrue(request, request.contains("\"fb_id\":\"fb-1\"") && request.contains("\"umeng_id\":\"um-1\""));
        // An app whose manifest declares no meta-data.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
        ApiManager.CheckParameter("fb-2", "ad-2", "um-2");
        // With no meta-data, admob_id is sent as an empty string.
        assertTrue(printed.waitFor("\"fb_id\":\"fb-2\"").contains("\"admob_id\":\"\""));
    }

    @Test
    public void dataReportReachesTheServer() {
        ApiManager.dataReport("level_up", "7", "remark", "{\"hero\":\"knight\"}");
        String report = after("POST /datareport ");
        // The report carries the game id along with the event key and the extra JSON.
        assertTrue(report, report.contains("\"event_key\":\"level_up\"") && report.contains("\"hero\":\"knight\"")
                && report.contains("\"game_id\":\"" + GameSettings.GAME_ID + "\""));
    }

    @Test
    public void playServicesCheckAnswersWithoutPlayStore() {
        // This device has neither the Play Store nor Play services.
        assertEquals(ConnectionResult.SERVICE_INVALID, ApiManager.isGooglePlayServicesAvailable());
    }
}

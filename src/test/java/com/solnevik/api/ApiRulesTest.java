/*
 * Checks the request and reply rules that ApiManager's calls depend on, through the SDK's public
 * entry points and the OkHttpCallback reply handler. Each test starts from the inherited setup,
 * which initialises the SDK on a Robolectric activity and points it at the local game server.
 * Results are read in three ways: a Cb callback completed with "ok " or "failed " plus the text,
 * the UnitySendMessage lines captured by the printed rule, and values stored through SPUtils. A
 * few tests call getJsonDec and OkHttpCallback.onResponse directly on hand-built replies, so they
 * need no server at all.
 */
package com.solnevik.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnevik.api.config.OkBean;
import com.solnevik.core.utils.SPUtils;
import com.solnevik.dungeonhero.GameSettings;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The rules the ApiManager jobs rest on: sign, reply handling, decryption key, init, login and failure paths. */
@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest extends ApiTestBase {

    @Test
    public void signMadeWithAnotherSecretIsRefused() throws Exception {
        // Re-initialising with a different secret replaces the one set up before the test, so
        // every request signed after this is checked against the wrong secret.
        ApiManager.init(activity, GameSettings.GAME_ID, "not-the-game-secret", true);
        server.pointApi();
        Cb cb = new Cb();
        ApiManager.userLogin("mark-bad-sign", 1, "Tester", "icon.png", cb);
        String result = cb.get();
        // The callback and the Unity message both report the refusal, and the callback text must
        // start with "failed ".
        assertTrue(result, result.startsWith("failed ") && result.contains("bad sign"));
        assertTrue(unity("UserLogin").contains("\"code\":401"));
        // A refused login stores no user id, so reading USER_ID gives the empty default.
        assertEquals("", new SPUtils(activity).getString("USER_ID"));
    }

    @Test
    public void replyIsDecryptedWithTheTokenKeyWhenLoggedInElseTheSecretKey() throws Exception {
        // Setting the token directly stands for a logged-in session without making a login
        // request.
        ApiManager.mToken = "abcd5678";
        String secret = GameSettings.GAME_SECRET;
        // With token "abcd5678", the logged-in key is the token's first four characters followed
        // by the secret's first four, so eight characters in all, which fits DES.
        OkBean byToken = reply(encrypt("abcd" + secret.substring(0, 4), "{\"n\":1}"));
        // When no one is logged in, the key is the secret's first eight characters.
        OkBean bySecret = reply(encrypt(secret.substring(0, 8), "{\"n\":2}"));
        // The second argument picks the key: true uses the token-based key and false the
        // secret-based one; the decrypted JSON replaces the reply's data field and the code is
        // kept.
        JSONObject plain = ApiManager.getJsonDec(byToken, true);
        assertEquals(200, plain.getIntValue("code"));
        assertEquals(1, plain.getJSONObject("data").getIntValue("n"));
        assertEquals(2, ApiManager.getJsonDec(bySecret, false).getJSONObject("data").getIntValue("n"));
        // Decrypting with the other key must throw rather than return garbage, so a wrong key is
        // detected.
        assertThrows(RuntimeException.class, () -> ApiManager.getJsonDec(byToken, false));
        assertThrows(RuntimeException.class, () -> ApiManager.getJsonDec(bySecret, true));
    }

    @Test
    public void initNeedsIdSecretAndActivityAndRequestsNeedInit() {
        // Clearing the static id and activity brings the manager back to the uninitialised state,
        // since the setup has already initialised it.
        ApiManager.mGameId = null;
        ApiManager.mActivity = null;
        String id = GameSettings.GAME_ID;
        String secret = GameSettings.GAME_SECRET;
        // An empty id, an empty secret and a null activity are each refused with a
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> ApiManager.init(activity, "", secret, true));
        assertThrows(NullPointerException.class, () -> ApiManager.init(activity, id, "", true));
        assertThrows(NullPointerException.class, () -> ApiManager.init(null, id, secret, true));
        // Requests and getContext throw the same exception before init, so nothing can run on a
        // half-set-up manager.
        assertThrows(NullPointerException.class, () -> ApiManager.Serverinfo());
        assertThrows(NullPointerException.class, () -> ApiManager.gameInfoUpload("{}"));
        assertThrows(NullPointerException.class, () -> ApiManager.getContext());
        // A complete init must not throw after the failed ones.
        ApiManager.init(activity, id, secret, true);
    }

    @Test
    public void loginOnlyCallsSendLoginStatusZeroAndNoRequest() {
        // No login has taken place in this test, so each of these calls is expected to answer with
        // LoginStatus 0 instead of posting.
        ApiManager.userSync("s", 1);
        ApiManager.userSyncStream("s", 1);
        ApiManager.gameInfoUpload("{}");
        ApiManager.userGetUserRank("r");
        ApiManager.userUploadScore(1, "i", "r");
        ApiManager.userHeartbeat();
        ApiManager.Serverinfo();
        unity("Serverinfo");
        String text = printed.text();
        // String.split drops trailing empty pieces, so the number of pieces is the number of
        // matches plus one whenever any text follows the last match.
        assertEquals(7, text.split("LoginStatus, 0\\)").length);
        assertFalse(text, text.contains("POST /User") || text.contains("POST /Gamekey"));
    }

    @Test
    public void unreachableServerGivesTheMinus200Failure() throws Exception {
        // With the server stopped, the request fails at the connection level and never gets a
        // reply.
        GameServer.stop();
        Cb cb = new Cb();
        ApiManager.Serverinfo(cb);
        String result = cb.get();
        assertTrue(result, result.startsWith("failed "));
        // "failed " is seven characters, so substring(7) leaves only the failure JSON.
        JSONObject failure = JSON.parseObject(result.substring(7));
        assertEquals(-200, failure.getIntValue("code"));
        // The data field holds a description of the failure, so it must not be empty.
        assertFalse(failure.getString("data").isEmpty());
        // The callback and the Unity Serverinfo message carry the same failure JSON.
        assertEquals(result.substring(7), unity("Serverinfo"));
    }

    @Test
    public void onlyHttp200WithCode200SucceedsAndOtherRepliesBecomeMinus200() throws Exception {
        // The call is never executed; it only supplies the request that each built response points
        // to.
        Call call = new OkHttpClient().newCall(new Request.Builder().url("http://localhost/Serverinfo").build());
        OkBean ok = respond(call, 200, "{\"code\":200,\"data\":\"x\"}");
        assertTrue(ok.isSucceed());
        // HTTP 200 is not enough on its own: a JSON body whose code is not 200 fails, and the body
        // is kept as it is.
        OkBean refused = respond(call, 200, "{\"code\":401}");
        assertFalse(refused.isSucceed());
        assertEquals(401, refused.getData().getIntValue("code"));
        // A body that is not JSON becomes code -200, and the raw body goes into data.
        OkBean notJson = respond(call, 200, "<html>");
        assertFalse(notJson.isSucceed());
        assertEquals(-200, notJson.getData().getIntValue("code"));
        assertEquals("<html>", notJson.getData().getString("data"));
        // Any status other than 200 fails with -200 even if the body says code 200, and data holds
        // the call's toString.
        OkBean serverError = respond(call, 500, "{\"code\":200}");
        assertFalse(serverError.isSucceed());
        assertEquals(-200, serverError.getData().getIntValue("code"));
        assertEquals(call.toString(), serverError.getData().getString("data"));
    }

    private static OkBean respond(Call call, int status, String body) throws Exception {
        // A one-element array lets the lambda store the bean; it is read right after onResponse
        // returns, so the callback must deliver on the calling thread.
        OkBean[] got = new OkBean[1];
        new OkHttpCallback(bean -> got[0] = bean).onResponse(call, new Response.Builder().request(call.request())
                .protocol(Protocol.HTTP_1_1).code(status).message("m").body(ResponseBody.create(body, null)).build());
        return got[0];
    }

    private static OkBean reply(String data) {
        OkBean bean = new OkBean();
        // The reply looks like a successful server answer whose data field is the encrypted
        // string, which is the shape getJsonDec expects.
        bean.setData(JSON.parseObject("{\"code\":200}").fluentPut("data", data));
        bean.setSucceed(true);
        return bean;
    }

    private static String encrypt(String key, String plain) throws Exception {
        // ECB mode with PKCS5 padding, and the ciphertext sent as standard Base64, matching the
        // format getJsonDec decodes.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DES needs at least eight key bytes, and the keys built above are eight ASCII characters.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }
}

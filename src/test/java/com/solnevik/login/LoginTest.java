/*
 * Drives the login flows under Robolectric, as the game would call them. Each test makes a plain
 * host activity launch LoginActivity through a static jump method, starts the recorded intent with
 * started(), then feeds a result back through the shadow in place of the Facebook or Google
 * screen. Outcomes are checked in two ways: the UnitySendMessage lines captured by the Printed
 * rule, parsed by last(), and the strings the registered LoginCallBack appends to results. setUp
 * initialises ApiManager and registers the callback before every test, and tearDown clears the
 * callback, the current Facebook token and the Google sign-in.
 */
package com.solnevik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.facebook.AccessToken;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.solnevik.api.ApiManager;
import com.solnevik.callbcak.LoginCallBack;
import com.solnevik.dungeonhero.GameSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Printed;

/** Facebook and Google login, log-out, uploads and the friend finder as a Unity game calls them. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final Printed out = new Printed();

    /**
     * Built fresh in every setUp; LoginActivity is launched from it, so its shadow records the
     * next started activity and any result request.
     */
    private Activity host;
    /**
     * Filled by the LoginCallBack with "success <type>" or "failed <type>" in call order; tests
     * compare the whole list, so an extra or missing callback fails them.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ApiManager.init(host, GameSettings.GAME_ID, GameSettings.GAME_SECRET, true);
        // The callback ignores its json argument, so payload fields are checked through last()
        // instead.
        LoginUtils.setLoginCallBack(new LoginCallBack() {
            @Override
            public void success(String json, String type) {
                results.add("success " + type);
            }

            @Override
            public void failed(String json, String type) {
                results.add("failed " + type);
            }
        });
    }

    @After
    public void tearDown() {
        // These are static, process-wide states; without the reset, a token set in one test, such
        // as in logOutsForgetAccounts or friendFinderNeedsGamingToken, would still be current in
        // the next.
        LoginUtils.setLoginCallBack(null);
        AccessToken.setCurrentAccessToken(null);
        GoogleSignIn.getClient(host, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    /** The LoginActivity the host was sent to, started. */
    private LoginActivity started() {
        // getNextStartedActivity removes the intent it returns, so each jump needs exactly one
        // started() call; the class-name check fails the test if the host launched anything other
        // than LoginActivity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes it through create, start and resume, so whatever it does on launch has
        // happened before the caller inspects it.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The payload of the last Unity message of the method, as JSON. */
    private JSONObject last(String method) throws Exception {
        // Its returned text is searched from the last occurrence of the prefix, so when a test
        // repeats a flow only the newest message for that method is parsed.
        String text = out.waitFor("UnitySendMessage(PottingMobile, " + method + ", ");
        String line = text.substring(text.lastIndexOf("UnitySendMessage(PottingMobile, " + method + ", "));
        // The JSON runs from the first brace up to two characters before the line break; for a
        // line ending in "{\"Code\":200})\n", the closing parenthesis is dropped and the text ends
        // at the brace.
        return new JSONObject(line.substring(line.indexOf('{'), line.indexOf('\n') - 1));
    }

    /** L1: each jump type starts its own flow from LoginActivity. */
    @Test
    public void jumpTypesStartTheirFlows() throws Exception {
        // Type 0 must open the Facebook login screen and type 1 the Google sign-in, as shown by
        // the action of the activity-for-result that LoginActivity itself starts.
        LoginActivity.jump(host, 0);
        IntentForResult facebook = shadowOf(started()).getNextStartedActivityForResult();
        assertEquals("com.facebook.LOGIN", facebook.intent.getAction());
        LoginActivity.jump(host, 1);
        IntentForResult google = shadowOf(started()).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", google.intent.getAction());
        assertEquals(LoginUtils.GOOGLE_SIGN_IN_CODE, google.requestCode);
        // jumpGoogle with a client id uses the same request code; the printed idToken=true shows
        // it asked for an id token.
        LoginActivity.jumpGoogle(host, "client-1");
        assertEquals(LoginUtils.GOOGLE_SIGN_IN_CODE, shadowOf(started()).getNextStartedActivityForResult().requestCode);
        assertTrue(out.text().contains("idToken=true"));
        // The share flow uploads the file with no further input; Code 200 and the finishing state
        // show LoginActivity closes itself after reporting.
        File photo = file("share.png", 100);
        LoginActivity.jumpShare(host, photo.getPath());
        LoginActivity share = started();
        assertEquals(200, last("uploadPhoto").getInt("Code"));
        assertTrue(share.isFinishing());
    }

    /** L2 + L5: the Facebook profile reaches Unity and the LoginCallBack; cancel and error give -1. */
    @Test
    public void facebookLoginReportsProfileOrFailure() throws Exception {
        LoginActivity.jump(host, 0);
        LoginActivity login = started();
        IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // These extras are what the activity must turn into the UserID, UserEmail and PictureURL
        // fields checked below.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("id", "fb-1")
                .putExtra("name", "Fay").putExtra("email", "fay@example.com").putExtra("picture", "https://img.example/fay.png"));
        JSONObject user = last("loginUseFacebookDidComplete");
        assertEquals(200, user.getInt("Code"));
        assertEquals("fb-1", user.getString("UserID"));
        assertEquals("fay@example.com", user.getString("UserEmail"));
        assertEquals("https://img.example/fay.png", user.getString("PictureURL"));
        assertTrue(login.isFinishing());
        // A cancel with no data and a cancel carrying an error extra must each report Code -1 and
        // finish; the first request's intent is reused, since only the result code and data matter
        // here.
        for (Intent answer : new Intent[] {null, new Intent().putExtra("error", "no network")}) {
            LoginActivity.jump(host, 0);
            login = started();
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, answer);
            assertEquals(-1, last("loginUseFacebookDidComplete").getInt("Code"));
            assertTrue(login.isFinishing());
        }
        // The profile request fails: no object comes back.
        LoginActivity.jump(host, 0);
        login = started();
        // The callbacks wrap the newly started activity, so it is that activity which must report
        // -1 and finish.
        new MeRequestCallback(new FacebookLoginCallback(login)).onCompleted(null, new GraphResponse(null));
        assertEquals(-1, last("loginUseFacebookDidComplete").getInt("Code"));
        assertTrue(login.isFinishing());
        // One success and then three failures, all of type 0: the login, the two cancels and the
        // empty profile.
        assertEquals(Arrays.asList("success 0", "failed 0", "failed 0", "failed 0"), results);
    }

    /** L3: the Google account, with its id token, reaches Unity; a cancelled sign-in gives -1. */
    @Test
    public void googleLoginReportsAccountWithToken() throws Exception {
        // The account as Play services stores it (its JSON form), since only that form holds an id token.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g-1\",\"tokenId\":\"id-token-1\","
                + "\"email\":\"gil@example.com\",\"displayName\":\"Gil\",\"photoUrl\":\"https://img.example/gil.png\","
                + "\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"o-1\",\"grantedScopes\":[]}");
        // The successful case goes through jumpGoogle, so the reported Token must be the tokenId
        // from the JSON above.
        LoginActivity.jumpGoogle(host, "client-1");
        LoginActivity login = started();
        IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // The account travels under the googleSignInAccount extra, the same key used in
        // logOutsForgetAccounts.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        JSONObject user = last("loginUseGoogleDidComplete");
        assertEquals(200, user.getInt("Code"));
        assertEquals("id-token-1", user.getString("Token"));
        assertEquals("gil@example.com", user.getString("UserEmail"));
        assertEquals("https://img.example/gil.png", user.getString("PictureURL"));
        assertTrue(login.isFinishing());
        // The cancel goes through jump type 1, so the plain Google entry must also report -1;
        // results then holds one success and one failure of type 1.
        LoginActivity.jump(host, 1);
        login = started();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(-1, last("loginUseGoogleDidComplete").getInt("Code"));
        assertEquals(Arrays.asList("success 1", "failed 1"), results);
    }

    /** L4: both log-outs forget the account; the Google one tells Unity. */
    @Test
    public void logOutsForgetAccounts() {
        AccessToken.setCurrentAccessToken(new AccessToken("t-1", "fb-1", "facebook", new JSONObject()));
        LoginUtils.loginOutToFacebook();
        assertNull(AccessToken.getCurrentAccessToken());
        // The returned task is discarded; the call is made for its effect, and the test then
        // expects loginOutToGoogle to leave getLastSignedInAccount null.
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account("gil@example.com", "com.google"))));
        LoginUtils.loginOutToGoogle(host);
        // The check of the stored account waits until the onComplete message has been printed.
        out.waitFor("UnitySendMessage(PottingMobile, signOut, onComplete)");
        assertNull(GoogleSignIn.getLastSignedInAccount(host));
    }

    /** L6: a photo and a video go up through the FileProvider; the video's progress bar goes at the end. */
    @Test
    public void uploadsGoThroughFileProvider() throws Exception {
        LoginUtils.uploadPhoto(host, file("photo.png", 1000).getPath());
        assertEquals(200, last("uploadPhoto").getInt("Code"));
        assertTrue(out.text().contains("My Test Image content://com.solnevik.dungeonhero.provider/"));
        // A 200 000-byte video; the progress bar it adds is the last child of the content view and
        // is taken now, while it is still attached.
        LoginUtils.uploadVideo(host, file("clip.mp4", 200_000).getPath());
        ViewGroup content = host.findViewById(android.R.id.content);
        ProgressBar bar = (ProgressBar) content.getChildAt(content.getChildCount() - 1);
        assertEquals(200, last("uploadVideo").getInt("Code"));
        // At the end the bar must be full and detached from the view tree.
        assertEquals(bar.getMax(), bar.getProgress());
        assertNull(bar.getParent());
    }

    /** L7: only a gaming token opens the friend finder; its close and cancel reach Unity. */
    @Test
    public void friendFinderNeedsGamingToken() {
        // A token with facebook as its third argument must start nothing; one with gaming must
        // start an activity for result, whose request code is reused below.
        AccessToken.setCurrentAccessToken(new AccessToken("t-1", "fb-1", "facebook", new JSONObject()));
        LoginUtils.openFriendFinderDeepLink(host);
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        AccessToken.setCurrentAccessToken(new AccessToken("t-2", "fb-2", "gaming", new JSONObject()));
        LoginUtils.openFriendFinderDeepLink(host);
        int code = shadowOf(host).getNextStartedActivityForResult().requestCode;
        // The host hands its activity results to the shared CallbackManager.
        LoginUtils.getCallbackManager().onActivityResult(code, Activity.RESULT_OK, null);
        // Both outcomes must reach Unity; the asserts require a message ending in 0 and one ending
        // in 1, each closing its line.
        LoginUtils.getCallbackManager().onActivityResult(code, Activity.RESULT_CANCELED, null);
        assertTrue(out.text().contains("facebookFriendFinderResult, 0)\n"));
        assertTrue(out.text().contains("facebookFriendFinderResult, 1)\n"));
    }

    /**
     * Writes size zero bytes into the host's files directory; reusing a name within one test
     * overwrites the file.
     */
    private File file(String name, int size) throws Exception {
        File file = new File(host.getFilesDir(), name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(new byte[size]);
        }
        return file;
    }
}

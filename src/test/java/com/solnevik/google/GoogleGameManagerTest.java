/*
 * Drives the GoogleGameManager singleton the way a Unity game does and checks the results in the
 * printed UnitySendMessage lines and in the callbacks recorded in calls. Sign-in goes through a
 * GoogleGameActivity host, which the manager starts on the game's activity and each test builds
 * from the started intent. The result the sign-in screen would give is then delivered to that
 * host. Because the manager is a singleton with static account and snapshots-client fields, setUp
 * signs out and clears those fields, the stored user id and the login timer before each test.
 * Saved games, conflict resolution, pickers, leaderboards, sign-out and review are all exercised
 * on top of a signed-in session made by signIn.
 */
package com.solnevik.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Task;
import com.solnevik.api.ApiManager;
import com.solnevik.callbcak.LoginCallBack;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.core.utils.SPUtils;
import com.solnevik.login.LoginUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.Printed;

/** Play Games jobs as a Unity game calls them: sign-in, saved games, leaderboards, review. */
@RunWith(RobolectricTestRunner.class)
public class GoogleGameManagerTest {
    /**
     * Prefix of every message the manager sends to Unity; the method name and payload follow it.
     */
    private static final String UNITY = "UnitySendMessage(PottingMobile, ";
    /**
     * Intent extra under which the system snapshot picker returns the metadata that was picked.
     */
    private static final String PICKED = "com.google.android.gms.games.SNAPSHOT_METADATA";

    @Rule
    public Printed out = new Printed();

    /**
     * Ordered log of callback calls, each as "name ok text" or "name failed text", so a test can
     * compare the exact sequence.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity game;
    private GoogleGameManager gm;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ApiManager.init(game, "game", "secret", true);
        // getInstance returns the same manager in every test, which is why the state below has to
        // be reset by hand.
        gm = GoogleGameManager.getInstance();
        // Every test starts signed out, without a timer or saved id, whatever ran before.
        GoogleSignIn.getClient(game, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        GoogleGameManager.mSignedInAccount = null;
        GoogleGameManager.mSnapshotsClient = null;
        new SPUtils(game).put("GoogleGameManager", "");
        // The first argument is the login timeout in seconds, and 0 means no timer; the second,
        // when true, makes sign-in also ask for e-mail and profile.
        gm.loginConfig(0, false);
        // Every test records save and load results, including the failures reported before
        // sign-in.
        gm.setSaveCallBack(record("save"));
        gm.setLoadCallBack(record("load"));
    }

    @After
    public void tearDown() {
        // The login callback is static, so it is cleared so a later test does not write into this
        // test's list.
        LoginUtils.setLoginCallBack(null);
    }

    @Test
    public void loginGameReportsTheAccountAndFinishesTheHost() throws Exception {
        // Turns on the user-info scopes that the log check below looks for.
        gm.loginConfig(0, true);
        LoginUtils.setLoginCallBack(new LoginCallBack() {
            public void success(String json, String type) {
                calls.add("login ok " + type);
            }

            public void failed(String json, String type) {
                calls.add("login failed " + type);
            }
        });
        // Type 1 always opens the sign-in host, even with no account signed in.
        gm.loginSilently(game, 1);
        Activity host = host();
        IntentForResult signIn = shadowOf(host).getNextStartedActivityForResult();
        // 9001 is the request code the host uses for the sign-in screen.
        assertEquals(9001, signIn.requestCode);
        // userInfo adds e-mail and profile to the games and Drive app-folder scopes.
        String scopes = out.text().substring(out.text().lastIndexOf("scopes="));
        assertTrue(scopes.contains("email") && scopes.contains("profile"));
        // Returning RESULT_OK with an account drives the host's result handling, which reports to
        // Unity and then finishes the host.
        shadowOf(host).receiveResult(signIn.intent, Activity.RESULT_OK, chosen("a@gg.test"));
        JSONObject login = new JSONObject(msg("loginGame"));
        assertEquals(200, login.getInt("Code"));
        assertEquals("a@gg.test", login.getString("UserEmail"));
        assertFalse(login.getString("UserID").isEmpty());
        // The reported user id is also saved under the key GoogleGameManager, where type 2 looks
        // for it.
        assertEquals(login.getString("UserID"), new SPUtils(game).getString("GoogleGameManager"));
        // The login callback receives type "2" for a Play Games sign-in.
        assertTrue(calls.contains("login ok 2"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void cancelledOrTimedOutLoginReportsAFailureAndFinishesTheHost() throws Exception {
        gm.loginSilently(game, 1);
        Activity host = host();
        IntentForResult signIn = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        // A cancelled sign-in sends the failure message to loginGame and still closes the host.
        assertEquals("GoogleGame登录获取用户信息失败", new JSONObject(msg("loginGame")).getString("Msg"));
        assertTrue(host.isFinishing());

        // With a two-second timer, the host stays open after one second and times out once three
        // seconds have passed in total.
        gm.loginConfig(2, false);
        gm.loginSilently(game, 1);
        Activity waiting = host();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(waiting.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JSONObject timeout = new JSONObject(msg("loginGame"));
        // A timeout reports code -1 with its own message, which differs from the cancel message.
        assertEquals(-1, timeout.getInt("Code"));
        assertEquals("GoogleGame登录获取用户信息超时", timeout.getString("Msg"));
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void loginSilentlyFollowsItsType() throws Exception {
        // Signed out: 0, 4 and 2 without a saved id open the sign-in host; 2 with one and 3 fail.
        for (int type : new int[]{0, 4, 2}) {
            gm.loginSilently(game, type);
            idle();
            // Each of these three types starts a host that asks for sign-in with request code
            // 9001.
            assertEquals(9001, shadowOf(host()).getNextStartedActivityForResult().requestCode);
        }
        // Clears the started list so the null check below sees only the activities started after
        // this point.
        startedNone();
        new SPUtils(game).put("GoogleGameManager", "saved-id");
        gm.loginSilently(game, 2);
        idle();
        gm.loginSilently(game, 3);
        idle();
        // Type 2 with a saved id and type 3 each give one failure, so the count is exactly two.
        assertEquals(2, count("loginGame, {\"Code\":-1,\"Msg\":\"GoogleGame登录获取用户信息失败\"}"));
        // Neither failing type starts any activity.
        assertNull(shadowOf(game).getNextStartedActivity());

        // Signed in: all but 1 sign in silently; 1 always shows the sign-in.
        signIn("b@gg.test");
        startedNone();
        for (int type : new int[]{0, 2, 3, 4}) {
            gm.loginSilently(game, type);
            idle();
        }
        // Five is one report from signIn plus one for each of the four silent logins.
        assertEquals(5, count("\"UserEmail\":\"b@gg.test\""));
        assertNull(shadowOf(game).getNextStartedActivity());
        gm.loginSilently(game, 1);
        // host() checks that type 1 started a GoogleGameActivity again, even though an account is
        // signed in.
        host();
    }

    @Test
    public void saveGameThenLoadGameReadsItBack() throws Exception {
        gm.saveGame(game, "slot-rt", "lost");
        gm.loadGame(game, "slot-rt");
        // Before sign-in, save and load both answer code -2 to Unity and also call their failure
        // callbacks.
        assertTrue(out.text().contains(UNITY + "saveGame, {\"Code\":-2,\"Msg\":\"google game未登录\"}"));
        assertTrue(out.text().contains(UNITY + "loadGame, {\"Code\":-2,\"Msg\":\"google game未登录\"}"));
        assertEquals(List.of("save failed google game未登录", "load failed google game未登录"), calls);

        signIn("d@gg.test");
        calls.clear();
        gm.saveGame(game, "slot-rt", "{\"level\":3}");
        // Saving and loading finish asynchronously, so each step waits for its Unity message
        // before the next one starts.
        out.waitFor(UNITY + "saveGame, {\"Code\":200");
        gm.loadGame(game, "slot-rt");
        out.waitFor(UNITY + "loadGame, {\"Code\":200");
        JSONObject load = new JSONObject(msg("loadGame"));
        assertEquals(200, load.getInt("Code"));
        assertEquals("{\"level\":3}", load.getString("Data"));
        // Success is reported both to Unity and to the callbacks; save reports a fixed success
        // message and load reports the stored data.
        assertEquals(List.of("save ok 存档成功", "load ok {\"level\":3}"), calls);
    }

    @Test
    public void snapshotPickersLoadAndSaveWhatIsPicked() throws Exception {
        signIn("e@gg.test");
        gm.saveGame(game, "slot-pick", "picked");
        // Waiting for the save message makes sure slot-pick exists before the picker lists the
        // saves.
        msg("saveGame");
        gm.showSnapshots("My saves", true, false);
        idle();
        IntentForResult shown = shadowOf(game).getNextStartedActivityForResult();
        // The saved-games screen opens with request code 9002, and its intent carries the current
        // metadata list.
        assertEquals(9002, shown.requestCode);
        ArrayList<SnapshotMetadata> saves = shown.intent.getParcelableArrayListExtra("snapshotMetadataList");
        assertEquals("slot-pick", saves.get(0).getUniqueName());

        // The system picker's answers, handed on by the game's activity.
        gm.onActivityResult(9002, Activity.RESULT_OK, new Intent().putExtra(PICKED, saves.get(0)));
        assertEquals("picked", new JSONObject(msg("loadGame")).getString("Data"));
        // Asking for a new save on the picker writes to a newly named snapshotTemp- slot.
        gm.onActivityResult(9002, Activity.RESULT_OK,
                new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_NEW", true));
        out.waitFor("commitAndClose(SnapshotMetadata{snapshotTemp-");
        // Two saves: the one made before the picker and the one for the new slot.
        assertEquals(2, count(UNITY + "saveGame, {\"Code\":200"));

        // The SDK's own picker returns the picked save for 9005.
        Intent list = new Intent(game, SelectSnapshotActivity.class).putParcelableArrayListExtra("snapshotmetaList", saves);
        // The SDK's own list screen is built from the same metadata list, and clicking row 0 picks
        // the first save.
        SelectSnapshotActivity pick = Robolectric.buildActivity(SelectSnapshotActivity.class, list).setup().get();
        ListView view = (ListView) ((ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0);
        view.performItemClick(null, 0, 0);
        assertTrue(pick.isFinishing());
        // The list screen's result code and intent are passed on under 9005, as the game's
        // activity would.
        gm.onActivityResult(9005, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        idle();
        // The 9005 pick loads the same data as the 9002 pick, so "picked" has now been loaded
        // twice.
        assertEquals(2, count(UNITY + "loadGame, {\"Code\":200,\"Data\":\"picked\"}"));

        // A save that no longer exists.
        gm.onActivityResult(9002, Activity.RESULT_OK, new Intent().putExtra(PICKED, new SnapshotMetadata("slot-gone", "", 0)));
        out.waitFor(UNITY + "loadGame, {\"Code\":-1,\"Data\":\"拉取存档失败\"}");
        assertTrue(calls.get(calls.size() - 1).contains("Snapshot not found: slot-gone"));
    }

    @Test
    public void snapshotConflictKeepsTheNewerVersionAndGivesUpAfterTwentyRounds() throws Exception {
        signIn("c@gg.test");
        Snapshot older = snapshot(1, "old");
        // Of the two versions in a conflict, the one with the later modified time wins, and its
        // contents are read back.
        assertEquals("new", read(gm.processSnapshotOpenResult(conflict(older, snapshot(2, "new")), 0)));
        // When the modified times are equal, the first snapshot of the conflict is kept.
        assertEquals("old", read(gm.processSnapshotOpenResult(conflict(older, snapshot(1, "tie")), 0)));
        // A retry count of 20 stops the resolution and fails the task instead of resolving again.
        Task<Snapshot> capped = gm.processSnapshotOpenResult(conflict(older, snapshot(2, "new")), 20);
        idle();
        assertEquals("Could not resolve snapshot conflicts", capped.getException().getMessage());
    }

    @Test
    public void aConflictPickedForALoadOrASaveEndsInItAndLeavesTheSaveUsable() throws Exception {
        signIn("h@gg.test");
        String saved = UNITY + "saveGame, {\"Code\":200";
        gm.saveGame(game, "slotB", "{\"bob\":1}");
        // The slot has to exist before the conflict answers name it.
        out.waitFor(saved);
        // The conflict picker's answer, handed on by the game's activity, for a load, then for a save.
        gm.onActivityResult(9005, Activity.RESULT_OK, conflictPicked("slotB"));
        assertEquals("{\"bob\":1}", new JSONObject(msg("loadGame")).getString("Data"));
        // Under 9004 the same answer resolves the conflict and ends in a second save message.
        gm.onActivityResult(9004, Activity.RESULT_OK, conflictPicked("slotB"));
        out.waitFor(saved, 2);
        gm.saveGame(game, "slotB", "{\"bob\":2}");
        // A third save and a later load on the same slot must still work after both resolutions,
        // and the load returns the newer data.
        out.waitFor(saved, 3);
        gm.loadGame(game, "slotB");
        out.waitFor(UNITY + "loadGame, {\"Code\":200", 2);
        assertEquals("{\"bob\":2}", new JSONObject(msg("loadGame")).getString("Data"));
        assertEquals(3, count(saved));
    }

    /**
     * Extras in the form the conflict picker returns: the metadata, the conflict id and a retry
     * count of 3.
     */
    private static Intent conflictPicked(String name) {
        return new Intent().putExtra("snapshotmeta", new SnapshotMetadata(name, "", 0))
                .putExtra("conflictId", "conflict-1").putExtra("retrycount", 3);
    }

    private static Snapshot snapshot(long modified, String data) {
        // Only the modified time and the data differ between the snapshots of a conflict; both use
        // the same slot name.
        return new Snapshot(new SnapshotMetadata("slot-conflict", "", modified), new SnapshotContents(data.getBytes()));
    }

    private static SnapshotsClient.DataOrConflict<Snapshot> conflict(Snapshot snapshot, Snapshot conflicting) {
        return new SnapshotsClient.DataOrConflict<>(null, new SnapshotsClient.SnapshotConflict("c-1", snapshot, conflicting));
    }

    private static String read(Task<Snapshot> resolved) throws Exception {
        // Running the main looper first lets the resolution task complete before its result is
        // read.
        idle();
        return new String(resolved.getResult().getSnapshotContents().readFully());
    }

    @Test
    public void signOutAndRevokeAccessEndTheSession() {
        signIn("f@gg.test");
        gm.signOut(game);
        // After sign-out, the Unity signOut message carries "onComplete" and no account remains
        // signed in.
        assertEquals("onComplete", msg("signOut"));
        assertNull(GoogleSignIn.getLastSignedInAccount(game));
        signIn("f2@gg.test");
        assertEquals("f2@gg.test", GoogleSignIn.getLastSignedInAccount(game).getEmail());
        // Revoking access also leaves no account signed in.
        gm.revokeAccess();
        assertNull(GoogleSignIn.getLastSignedInAccount(game));
    }

    @Test
    public void leaderboardsKeepScoresAndShowTheirScreens() throws Exception {
        gm.loadLeaderBoard("gg-board", 0, record("board"));
        // Before sign-in the leaderboard load fails, and its failure text is "null".
        assertEquals(List.of("board failed null"), calls);

        signIn("g@gg.test");
        gm.submitLeaderBoardScore("gg-board", 1234);
        gm.loadLeaderBoard("gg-board", 7, record("board"));
        JSONObject score = new JSONObject(msg("PlayerLeaderboardScore"));
        assertEquals(1234, score.getLong("RawScore"));
        // The only submitted score is ranked first, and the player's display name is the account's
        // e-mail.
        assertEquals(1, score.getLong("Rank"));
        assertEquals("g@gg.test", score.getString("DisplayName"));
        // The log records the arguments the manager passed when loading the player's score.
        assertTrue(out.text().contains("loadCurrentPlayerLeaderboardScore(gg-board, 2, 0)"));
        // The callback gets the same JSON that was sent to Unity.
        assertTrue(calls.contains("board ok " + score));

        gm.showLeaderBoard();
        idle();
        IntentForResult all = shadowOf(game).getNextStartedActivityForResult();
        // The leaderboard screens open with request code 1001: without an id, the action shows all
        // leaderboards.
        assertEquals(1001, all.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", all.intent.getAction());
        gm.showLeaderBoard("gg-board", 1);
        idle();
        IntentForResult one = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1001, one.requestCode);
        // With an id, the intent names the leaderboard and the time span passed in.
        assertEquals("gg-board", one.intent.getStringExtra("leaderboardId"));
        assertEquals(1, one.intent.getIntExtra("timeSpan", -1));
    }

    @Test
    public void launchReviewRequestsThenLaunchesTheFlow() {
        GoogleReviewManager.launchReview(game);
        // waitFor returns the log up to the launch line, so finding the request in it shows that
        // the request came first.
        assertTrue(out.waitFor("ReviewManager.launchReviewFlow(").contains("requestReviewFlow()"));
    }

    /** Signs in as on the game's first start: type 1, then the host gets the chosen account. */
    private void signIn(String email) {
        // Type 1 is used because it shows the sign-in whether or not an account is signed in.
        gm.loginSilently(game, 1);
        Activity host = host();
        IntentForResult signIn = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(signIn.intent, Activity.RESULT_OK, chosen(email));
        // Waits until the login report has reached Unity, so the account is signed in before the
        // caller goes on.
        out.waitFor("\"UserEmail\":\"" + email + "\"");
    }

    /** Creates the sign-in host the manager started on the game's activity. */
    private Activity host() {
        // Robolectric only records the start; the host activity is built by hand from the started
        // intent.
        Intent start = shadowOf(game).getNextStartedActivity();
        assertEquals(GoogleGameActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(GoogleGameActivity.class, start).setup().get();
    }

    /** What the sign-in screen returns for the chosen account (see the GoogleSignIn stand-in). */
    private static Intent chosen(String email) {
        // The key and value the host reads as the chosen account.
        return new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account(email, "com.google")));
    }

    private NetCallBack record(String name) {
        return new NetCallBack() {
            public void success(String result) {
                calls.add(name + " ok " + result);
            }

            public void failed(String error) {
                calls.add(name + " failed " + error);
            }
        };
    }

    /** The last message sent to the Unity method, once there is one. */
    private String msg(String method) {
        // lastIndexOf returns the most recent message to this method, not the first one.
        String head = UNITY + method + ", ";
        String text = out.waitFor(head);
        int start = text.lastIndexOf(head) + head.length();
        // The message line must end with a newline, because indexOf returning -1 would make
        // substring throw.
        String line = text.substring(start, text.indexOf('\n', start)).trim();
        // Drops the closing parenthesis of the printed UnitySendMessage call.
        return line.substring(0, line.length() - 1);
    }

    private int count(String needle) {
        return out.count(needle);
    }

    /** Forgets the activities started so far (Robolectric keeps one list for all activities). */
    private void startedNone() {
        // Clearing on the application clears the starts made from any activity, the hosts
        // included.
        shadowOf(game.getApplication()).clearNextStartedActivities();
    }

    private static void idle() {
        // Runs the tasks already posted to the main looper without moving the clock, unlike
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Drives ThirdPlatform's static entry points on an AppActivity that Robolectric has started, then
 * checks the script lines they print. signIn forces the interactive path: it signs out so that
 * silent sign-in cannot succeed, and it lets the main looper run so the GoogleGameActivity host
 * gets started. It then builds that host from the captured intent and answers the host's pending
 * sign-in request with an account extra, or with no extra at all. Tests of cloud storage and
 * leaderboards call signIn first, because those calls are checked against that signed-in state.
 * Each emitted result is awaited by its event name through the Printed rule.
 */
package com.eldavo.thirdplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.solnevik.dungeonhero.AppActivity;
import com.solnevik.google.GoogleGameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.Printed;
import testsupport.Server;

/** Sign-in, cloud save/load and leaderboards as the game's script calls them on the started app. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPlatformGamesTest {
    /**
     * Account used by the storage and leaderboard tests; the escaping test passes its own address,
     * which contains a quote.
     */
    private static final String EMAIL = "te.player@example.com";

    /**
     * Printed output is read back with waitFor, which returns text once a line holding the name
     * appears, and with text, which returns everything printed so far.
     */
    @Rule
    public Printed printed = new Printed();
    @Rule
    public Server server = new Server();
    private AppActivity app;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so script calls reach an
        // app that is already running.
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** googlePlay: silent sign-in fails, the sign-in screen answers with the account (null: cancelled). */
    private String signIn(String email) {
        // Signing out first means silent sign-in has no account, which sends auth down the
        // interactive screen path checked below.
        GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        ThirdPlatform.auth("googlePlay");
        // Runs the posted work so the host activity's start is recorded before
        // getNextStartedActivity reads it.
        ShadowLooper.idleMainLooper();
        Intent host = shadowOf(app).getNextStartedActivity();
        assertEquals(GoogleGameActivity.class.getName(), host.getComponent().getClassName());
        // Building the host from the captured intent makes it issue its own start-for-result,
        // which receiveResult then answers.
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(GoogleGameActivity.class, host).setup().get());
        Intent result = new Intent();
        if (email != null) {
            // GoogleSignInAccount.fromAccount wraps the email in an Account of type com.google;
            // the host reads that account back from this extra.
            result.putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account(email, "com.google")));
        }
        // RESULT_OK is sent in both cases, so only the missing extra tells the cancelled case
        // apart.
        screen.receiveResult(screen.peekNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        return printed.waitFor("onAuthResult");
    }

    @Test
    public void googlePlaySignInAnswersTheUid() throws Exception {
        // Both arguments are single-quoted script strings, with ' and \ escaped.
        Matcher m = Pattern.compile("emit\\('onAuthResult', true, '([^']+)', '((?:[^'\\\\]|\\\\.)*)'\\);")
                .matcher(signIn("conan.o'brien@example.com"));
        // The email contains a quote, so the info argument must arrive escaped; the pattern
        // accepts backslash pairs, so o\'brien counts as one escaped quote.
        assertTrue(m.find());
        // Drops each backslash in front of a character, so o\'brien becomes o'brien again before
        // the JSON is parsed.
        JSONObject info = new JSONObject(m.group(2).replaceAll("\\\\(.)", "$1"));
        // The uid emitted as the first argument must equal the UserID inside the info JSON.
        assertEquals(m.group(1), info.getString("UserID"));
        assertEquals("conan.o'brien@example.com", info.getString("UserEmail"));
    }

    @Test
    public void otherLoginWayIsAnonymous() {
        // Any way other than googlePlay is expected to answer with the anonymous uid and a null
        // info argument.
        ThirdPlatform.auth("guest");
        assertTrue(printed.waitFor("onAuthResult")
                .contains("evalString(cc.director.emit('onAuthResult', true, 'anonymous', null);)"));
    }

    @Test
    public void cloudSaveThenLoadGivesTheDataBack() {
        signIn(EMAIL);
        // The data holds a quote and a backslash, so the load check proves both are escaped on the
        // way back: ' becomes \' and \ becomes \\.
        ThirdPlatform.save("te-slot", "it's a \\ save");
        assertTrue(printed.waitFor("onSaveResult").contains("cc.director.emit('onSaveResult', true);"));
        // Load runs only after the save result is printed, so the slot has been written by then.
        ThirdPlatform.load("te-slot");
        assertTrue(printed.waitFor("onLoadResult").contains("cc.director.emit('onLoadResult', true, 'it\\'s a \\\\ save');"));
    }

    @Test
    public void cancelledSignInFailsAndCloudStorageAnswersFalse() {
        assertTrue(signIn(null).contains("cc.director.emit('onAuthResult', false);"));
        // With no signed-in account, both storage calls answer false, and the load result carries
        // no data argument.
        ThirdPlatform.save("te-slot", "x");
        assertTrue(printed.waitFor("onSaveResult").contains("cc.director.emit('onSaveResult', false);"));
        ThirdPlatform.load("te-slot");
        assertTrue(printed.waitFor("onLoadResult").contains("cc.director.emit('onLoadResult', false);"));
    }

    @Test
    public void leaderboardSubmitsAndShows() {
        signIn(EMAIL);
        assertTrue(ThirdPlatform.canOpenRank());
        ThirdPlatform.commitRank("te-board", 4321);
        // Submission is checked only in the printed log, with board id and score in that order.
        assertTrue(printed.text().contains("LeaderboardsClient.submitScore(te-board, 4321)"));
        ThirdPlatform.openRank("te-board");
        // Lets the posted leaderboard start run before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent board = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", board.getAction());
        assertEquals("te-board", board.getStringExtra("leaderboardId"));
        // The -1 default makes a missing timeSpan extra fail the check against 2.
        assertEquals(2, board.getIntExtra("timeSpan", -1));
    }
}

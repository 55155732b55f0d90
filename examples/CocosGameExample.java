/*
 * Drives one session through the bridge's static entry points in the order a game would: sign-in,
 * cloud save and load, a purchase, a rewarded ad and an analytics event. After each call the test
 * waits, through printed.waitFor, for the text that step is expected to print. The next step
 * therefore starts only once the previous result has come back. The two rules give the test a
 * running server and a view of everything printed.
 */
import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.eldavo.thirdplatform.ThirdPlatform;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.solnevik.dungeonhero.AppActivity;
import com.solnevik.google.GoogleGameActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Printed;
import testsupport.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the Cocos engine's part: starts the app and calls ThirdPlatform's static entry points as the
 * game's JavaScript does; the engine stand-in prints each script it receives (evalString).
 */
@RunWith(RobolectricTestRunner.class)
public class CocosGameExample {
    @Rule
    public final Server server = new Server();
    @Rule
    public final Printed printed = new Printed();

    @Test
    public void play() {
        // Building and setting up the launcher activity is what brings ThirdPlatform up. Waiting
        // for the rewarded-video load message keeps the later calls from running before ad setup
        // has reported.
        AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
        printed.waitFor("onRewardedVideoLoadSuccess");

        ThirdPlatform.auth("googlePlay");
        printed.waitFor("GoogleSignInClient");
        // The player picks an account on the sign-in screen that Play Games opens.
        Intent host = shadowOf(app).getNextStartedActivity();
        // The intent taken from the app is the one auth started. Building GoogleGameActivity from
        // it lets the activity's own startActivityForResult be caught on the next line.
        GoogleGameActivity signIn = Robolectric.buildActivity(GoogleGameActivity.class, host).setup().get();
        ShadowActivity.IntentForResult screen = shadowOf(signIn).getNextStartedActivityForResult();
        // Answering the caught request with RESULT_OK and a googleSignInAccount extra is what the
        // sign-in screen would return once an account is chosen.
        shadowOf(signIn).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account("player@example.com", "com.google"))));
        printed.waitFor("'onAuthResult'");

        ThirdPlatform.save("slot1", "{\"level\":3,\"gold\":120}");
        printed.waitFor("'onSaveResult'");
        // Uses the same key as the save just before it, and waits only for the result event, not
        // for any particular value.
        ThirdPlatform.load("slot1");
        printed.waitFor("'onLoadResult'");

        ThirdPlatform.buyProduct("com.solnevik.dungeonhero.gem400.1.99");
        printed.waitFor("internalPayResult");

        // The readiness flag is only printed, not asserted, so the test passes whether or not an
        // ad is ready yet.
        System.out.println("isRewardedVideoAdReady: " + ThirdPlatform.isRewardedVideoAdReady());
        ThirdPlatform.showRewardedVideoAd();
        printed.waitFor("'onRewardedVideoAdLeave'");

        ThirdPlatform.eventWithParam("level_start", "{\"level\":3}");
        printed.waitFor("FirebaseAnalytics.logEvent(level_start");
    }
}

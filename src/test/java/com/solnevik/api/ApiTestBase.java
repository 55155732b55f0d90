package com.solnevik.api;

import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.solnevik.callbcak.NetCallBack;
import com.solnevik.dungeonhero.GameSettings;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import testsupport.Printed;
import testsupport.Server;

/** The SDK as a Unity game starts it: init on an activity, pointed at the game server stand-in. */
public abstract class ApiTestBase {
    @Rule
    public Printed printed = new Printed();
    @Rule
    public Server server = new Server();
    Activity activity;

    @Before
    public void initSdk() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiManager.init(activity, GameSettings.GAME_ID, GameSettings.GAME_SECRET, true);
        server.pointApi();
    }

    /** Waits for the Unity message PottingMobileServices.method and returns its payload. */
    String unity(String method) {
        return after("UnitySendMessage(PottingMobileServices, " + method + ", ");
    }

    /** Waits for needle and returns the rest of its line, without a closing parenthesis. */
    String after(String needle) {
        String text = printed.waitFor(needle);
        int i = text.indexOf(needle);
        assertNotEquals("no " + needle, -1, i);
        String line = text.substring(i + needle.length()).split("\n")[0];
        return line.endsWith(")") ? line.substring(0, line.length() - 1) : line;
    }

    /** Logs in as a fresh user and returns the UserLogin payload. */
    String login() {
        ApiManager.userLogin("mark-" + System.nanoTime(), 1, "Tester", "icon.png");
        return unity("UserLogin");
    }

    /** A NetCallBack whose result is "ok <text>" or "failed <text>". */
    static class Cb implements NetCallBack {
        final CompletableFuture<String> result = new CompletableFuture<>();

        @Override
        public void success(String s) {
            result.complete("ok " + s);
        }

        @Override
        public void failed(String s) {
            result.complete("failed " + s);
        }

        String get() throws Exception {
            return result.get(10, TimeUnit.SECONDS);
        }
    }
}

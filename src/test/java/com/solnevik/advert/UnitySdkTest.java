package com.solnevik.advert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solnevik.api.ApiManager;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.dungeonhero.GameSettings;
import com.solnevik.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.Printed;
import testsupport.Server;

/**
 * Starts the SDK as a Unity game does: a running activity, ApiManager.init, the API pointed at the
 * game server on loopback, then initStatistics (whose conversion data has arrived when a test
 * starts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnitySdkTest {
    @Rule
    public Server server = new Server();
    @Rule
    public Printed out = new Printed();
    protected ActivityController<Activity> controller;
    protected Activity act;

    @Before
    public void startSdk() {
        LogUtils.setLogEnable(true);
        controller = Robolectric.buildActivity(Activity.class).setup();
        act = controller.get();
        ApiManager.init(act, GameSettings.GAME_ID, GameSettings.GAME_SECRET, true);
        server.pointApi();
        StatisticsManager.initStatistics(act.getApplication(), "fb-app", "af-key", "um-key", "store");
        seen(pm("ConversionData", "{"));
    }

    /** The line Unity's object PottingMobile gets. */
    protected static String pm(String method, String message) {
        return "UnitySendMessage(PottingMobile, " + method + ", " + message;
    }

    /** Waits for each needle in turn and fails on the first that does not come. */
    protected void seen(String... needles) {
        for (String needle : needles) {
            assertTrue(needle, out.waitFor(needle).contains(needle));
        }
    }

    protected void lacks(String... needles) {
        for (String needle : needles) {
            assertFalse(needle, out.text().contains(needle));
        }
    }

    protected int count(String needle) {
        return out.count(needle);
    }

    /** Every printed line holding needle, waiting for the first. */
    protected List<String> lines(String needle) {
        List<String> found = new ArrayList<>();
        for (String line : out.waitFor(needle).split("\n")) {
            if (line.contains(needle)) found.add(line);
        }
        assertFalse(needle, found.isEmpty());
        return found;
    }

    /** The first line holding needle holds every one of parts. */
    protected void line(String needle, String... parts) {
        String line = lines(needle).get(0);
        for (String part : parts) {
            assertTrue(line + " lacks " + part, line.contains(part));
        }
    }
}

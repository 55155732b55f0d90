/*
 * Robolectric tests that start AppActivity before each test and drive the ThirdPlatform calls the
 * game's script uses. Results are read from printed output, where calls to the script appear as
 * cc.director.emit strings and third-party calls as their printed method calls. Work that finishes
 * asynchronously is read through waitFor, the rest through text(). The Server rule supplies a base
 * URL the network-time test points at.
 */
package com.eldavo.thirdplatform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.solnevik.dungeonhero.AppActivity;
import com.solnevik.dungeonhero.GameSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testsupport.Printed;
import testsupport.Server;

/** Device, analytics, notifications, ads and the app's own start, as the game's script meets them. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPlatformAppTest {
    /**
     * text() returns the output printed so far; waitFor is used where the emit arrives
     * asynchronously, and the string it returns is what gets searched.
     */
    @Rule
    public Printed printed = new Printed();
    /**
     * base is the server's root URL, used to build a path that yields no time.
     */
    @Rule
    public Server server = new Server();
    private ActivityController<AppActivity> controller;
    private AppActivity app;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so every test begins with
        // it resumed; the wake lock and permission tests rely on that.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        app = controller.get();
    }

    @Test
    public void manifestApplicationRunsMultiDex() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ThirdPlatformApplication);
        // MultiDex only logs when installed, so a non-empty log under its tag shows the
        // application ran it.
        assertFalse(ShadowLog.getLogsForTag("MultiDex").isEmpty());
    }

    @Test
    public void analyticsEventReachesTheFourProviders() {
        ThirdPlatform.event("te_event");
        String out = printed.text();
        for (String provider : new String[]{"AppsFlyerLib.trackEvent(", "MobclickAgent.onEvent(",
                "FirebaseAnalytics.logEvent(", "AppEventsLogger.logEvent("}) {
            // The event name followed by a comma and space must appear in each provider's printed
            // call, not just anywhere.
            assertTrue(provider, out.contains(provider + "te_event, "));
        }
        ThirdPlatform.eventWithParam("te_param", "{\"level\":\"3\"}");
        // (?s) lets .* match across lines; the JSON parameters must reach the call as a map
        // holding level=3.
        assertTrue(printed.text().matches("(?s).*MobclickAgent\\.onEvent\\(te_param, \\{[^}]*level=3.*"));
        ThirdPlatform.eventWithParam("te_bad", "not json");
        ThirdPlatform.eventValueWithParam("te_bad", "{", 3);
        // Neither malformed-JSON call may print anything naming the event, so a bad parameter
        // string drops the event entirely.
        assertFalse(printed.text().contains("te_bad"));
    }

    @Test
    public void deviceInfo() {
        assertEquals(Build.VERSION.RELEASE, ThirdPlatform.getSystemVersion());
        assertEquals(Build.MODEL, ThirdPlatform.getDeviceModel());
        assertEquals(Build.BRAND, ThirdPlatform.getDeviceBrand());
        // No advertising id is available under test, so an empty string is expected.
        assertEquals("", ThirdPlatform.getGAID());
        assertTrue(ThirdPlatform.isNetworkConnected());
    }

    @Test
    public void networkTimeComesFromTheServerOrFalse() {
        long before = System.currentTimeMillis();
        ThirdPlatform.fetchNetworkTime();
        Matcher m = Pattern.compile("emit\\('onNetworkTimeResult', true, (\\d+)\\);")
                .matcher(printed.waitFor("onNetworkTimeResult"));
        assertTrue(m.find());
        long time = Long.parseLong(m.group(1));
        // The captured time must fall between the readings before and after the call, which shows
        // it is a current time in milliseconds.
        assertTrue(time >= before && time <= System.currentTimeMillis());
        // Pointed at a path that gives no time, the fetch must emit false with no time argument.
        GameSettings.NETWORK_TIME_URL = server.base + "/no-time";
        ThirdPlatform.fetchNetworkTime();
        assertTrue(printed.waitFor("'onNetworkTimeResult', false").contains("cc.director.emit('onNetworkTimeResult', false);"));
    }

    @Test
    public void fetchConfigEmitsConfigChanged() {
        ThirdPlatform.fetchConfig();
        // The config emit carries an empty object.
        assertTrue(printed.waitFor("onConfigChanged").contains("evalString(cc.director.emit('onConfigChanged', {}))"));
    }

    @Test
    public void datePickerEmitsThePickedDate() {
        ThirdPlatform.openDatePickerDialog(2024, 4, 17);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog opens on the day it was given; months are zero-based in the picker and are
        // emitted as the picker gives them.
        assertEquals(17, dialog.getDatePicker().getDayOfMonth());
        dialog.updateDate(2025, 0, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(printed.waitFor("onDatePicked").contains("cc.director.emit('onDatePicked', 2025, 0, 2);"));
    }

    @Test
    public void openUrlAndClipboard() {
        ThirdPlatform.openURL("https://example.com/page");
        // The URL must leave as an ACTION_VIEW intent carrying it unchanged as its data.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/page", view.getDataString());
        ThirdPlatform.setClipBoard("te-code");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("te-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void wakeLockHeldWhileResumed() {
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // The lock is taken during setup under this tag, and pause must release it.
        assertEquals("gfun:myLock", shadowOf(lock).getTag());
        assertTrue(lock.isHeld());
        controller.pause();
        assertFalse(lock.isHeld());
    }

    @Test
    public void hiddenAppEmitsHideAndShowsQueuedNotification() {
        // The notification is pushed while the app is in front and checked only after pause, once
        // the hide emit has arrived.
        ThirdPlatform.pushNotification("Te title", "Te text", "dungeonhero://gift/7", "{\"gift\":7}", false);
        controller.pause();
        assertTrue(printed.waitFor("onAndroidHide").contains("evalString(cc.director.emit('onAndroidHide');)"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Te title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Te text", shown.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent is what a tap would start: the link as its data and the custom JSON
        // under customData.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("dungeonhero://gift/7", tap.getDataString());
        assertEquals("{\"gift\":7}", tap.getStringExtra("customData"));
    }

    @Test
    public void startRequestsNotificationPermission() {
        ShadowActivity.PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        // Exactly one permission, POST_NOTIFICATIONS, is requested during start.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
    }

    @Test
    public void rewardedVideoShowsAndRewards() {
        // The ad loads asynchronously, so readiness is only checked after the load-success emit.
        printed.waitFor("onRewardedVideoLoadSuccess");
        assertTrue(ThirdPlatform.isRewardedVideoAdReady());
        ThirdPlatform.showRewardedVideoAd();
        // Showing consumes the ad, so it is no longer ready until another loads.
        assertFalse(ThirdPlatform.isRewardedVideoAdReady());
        String out = printed.waitFor("onRewardedVideoAdLeave");
        int enter = out.indexOf("cc.director.emit('onRewardedVideoAdEnter');");
        int reward = out.indexOf("cc.director.emit('onRewardedVideoAdReward');");
        int leave = out.indexOf("cc.director.emit('onRewardedVideoAdLeave', true);");
        // The emits must come in the order enter, reward, leave, and leave must carry true.
        assertTrue(enter >= 0 && enter < reward && reward < leave);
    }

    @Test
    public void interstitialLeaveIsEmitted() {
        // Showing before the load emit would have nothing to show, so the test waits for it first.
        printed.waitFor("onInterstitialLoaded");
        ThirdPlatform.showInterstitialAd();
        assertTrue(printed.waitFor("onInterstitialAdLeave").contains("evalString(cc.director.emit('onInterstitialAdLeave');)"));
    }
}

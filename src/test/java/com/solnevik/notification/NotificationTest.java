/*
 * Runs the push-message, messaging-token and local-notification code under Robolectric with the
 * real WorkManager, and checks the results through the printed output and the shadow
 * NotificationManager. setUp first clears WorkManager's static instances, then sends Robolectric's
 * log to System.out so that Log lines such as the token message reach the Printed rule, and
 * finally builds an activity and initialises ApiManager. tearDown puts the earlier log stream
 * back.
 */
package com.solnevik.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.solnevik.api.ApiManager;
import com.solnevik.dungeonhero.GameSettings;
import com.solnevik.notification.firebase.FireBaseMessage;
import com.solnevik.notification.firebase.service.SolneVikFirebaseMessagingService;
import com.solnevik.notification.local.NotificationUtil;
import com.solnevik.notification.local.entities.LocalNotification;
import com.solnevik.notification.local.util.LocalNotificationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import testsupport.Printed;

/** Push messages, the messaging token and local notifications (real WorkManager). */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Rule
    public final Printed out = new Printed();

    private Activity activity;
    private Context app;
    /**
     * The log stream in place before the test, kept so that tearDown can restore it for later
     * tests.
     */
    private PrintStream logStream;

    @Before
    public void setUp() throws Exception {
        // WorkManager keeps its instance in statics, bound to the first test's application: forget
        // it, so that the SDK sets WorkManager up for this test's application as the app would.
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            // getDeclaredField throws NoSuchFieldException if a name is missing, so setUp fails at
            // once instead of running with a stale instance.
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        logStream = ShadowLog.stream;
        // Set before any SDK call, so every Log line written during the test reaches the captured
        // output.
        ShadowLog.stream = System.out;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        app = activity.getApplicationContext();
        ApiManager.init(activity, GameSettings.GAME_ID, GameSettings.GAME_SECRET, true);
    }

    @After
    public void tearDown() {
        ShadowLog.stream = logStream;
    }

    /** N1: the messaging token is fetched and logged. */
    @Test
    public void initLogsToken() {
        FireBaseMessage.init(activity);
        String text = out.waitFor("Messaging token: ");
        // The token is cut from the FirebaseInstanceId.getInstanceId line up to its line break,
        // and the debug line from FireBaseMessage must log exactly that token.
        String token = text.split("FirebaseInstanceId.getInstanceId -> ")[1].split("\n")[0];
        assertTrue(text.contains("D/FireBaseMessage: Messaging token: " + token + "\n"));
    }

    /** N2: a message with a notification payload ends in a posted notification; a data-only one posts none. */
    @Test
    public void pushMessageIsPosted() {
        // A data-only message with just a level extra and no gcm.notification keys, so it must
        // post nothing; start ids 1 and 2 keep the two deliveries apart.
        Intent data = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender-1").putExtra("level", "9");
        Robolectric.buildService(SolneVikFirebaseMessagingService.class, data).create().startCommand(0, 1);
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender-1")
                .putExtra("gcm.notification.title", "Chest ready").putExtra("gcm.notification.body", "Open it now");
        Robolectric.buildService(SolneVikFirebaseMessagingService.class, message).create().startCommand(0, 2);
        // The manager is read only after the posting has been printed; a size of 1 proves the
        // data-only message added nothing.
        out.waitFor("posted 7102");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getNotification(7102);
        assertEquals("Chest ready", shadowOf(posted).getContentTitle().toString());
        assertEquals("Open it now", shadowOf(posted).getContentText().toString());
    }

    /** N3: a notification due later is listed as scheduled and its status is true; an unknown id's is false. */
    @Test
    public void scheduledNotificationsAreQueried() throws Exception {
        // Scheduled with a delay of 3600, which getDelay must report unchanged.
        NotificationUtil.SetLocalNotification(7201, "Energy full", "Come back", 3600);
        // Blocking on the tagged work query for up to 10 seconds ensures the enqueued work is
        // visible before the helper queries run.
        WorkManager.getInstance(app).getWorkInfosByTag("LocalNotification").get(10, TimeUnit.SECONDS);
        LocalNotificationHelper.getScheduledNotifications(app, list -> {
            for (LocalNotification n : list) {
                System.out.println("scheduled " + n.getId() + " " + n.getTitle() + " in " + n.getDelay());
            }
            System.out.println("scheduled: " + list.size());
        });
        // 7299 was never scheduled, so its status must be false.
        LocalNotificationHelper.getNotificationStatus(app, 7201, on -> System.out.println("status 7201 " + on));
        LocalNotificationHelper.getNotificationStatus(app, 7299, on -> System.out.println("status 7299 " + on));
        String text = out.waitFor("scheduled: ");
        assertTrue(text.contains("scheduled 7201 Energy full in 3600\nscheduled: 1"));
        assertTrue(out.waitFor("status 7201 ").contains("status 7201 true"));
        assertTrue(out.waitFor("status 7299 ").contains("status 7299 false"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing may be posted yet, since the only notification is still waiting for its delay.
        assertEquals(0, shadowOf(manager).size());
    }
}

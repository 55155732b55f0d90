package com.solnevik.notification.local.util;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.solnevik.notification.local.entities.LocalNotification;
import com.solnevik.notification.local.entities.LocalNotificationHandler;
import com.solnevik.notification.local.entities.LocalNotificationStatusHandler;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Local notifications as WorkManager work: each is unique work named after its id, tagged with
 * {@link #TAG} and with its LocalNotification JSON, and posted by LocalNotificationWorker when its
 * delay is over. The queries answer once, on the main thread they are called from.
 */
public class LocalNotificationHelper {
    static final String TAG = "LocalNotification";

    /**
     * Schedules the notification, replacing one still scheduled under the same id.
     */
    public static void scheduleNotification(Context context, LocalNotification notification) {
        String json = new Gson().toJson(notification);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LocalNotificationWorker.class)
                .setInitialDelay(notification.getDelay(), TimeUnit.SECONDS)
                .setInputData(new Data.Builder().putString(LocalNotificationWorker.KEY_NOTIFICATION, json).build())
                .addTag(TAG)
                .addTag(json)
                .build();
        getWorkManager(context).enqueueUniqueWork(workName(notification.getId()), ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Hands the handler the notifications still scheduled.
     */
    public static void getScheduledNotifications(Context context, LocalNotificationHandler handler) {
        LiveData<List<WorkInfo>> liveData = getWorkManager(context).getWorkInfosByTagLiveData(TAG);
        liveData.observeForever(new ScheduledNotificationsObserver(liveData, handler));
    }

    /**
     * Tells the handler whether the notification with this id is still scheduled.
     */
    public static void getNotificationStatus(Context context, int id, LocalNotificationStatusHandler handler) {
        LiveData<List<WorkInfo>> liveData = getWorkManager(context).getWorkInfosForUniqueWorkLiveData(workName(id));
        liveData.observeForever(new NotificationStatusObserver(liveData, handler));
    }

    /**
     * True while the work waits for its delay to pass.
     */
    public static boolean isStatusScheduled(WorkInfo workInfo) {
        return workInfo.getState() == WorkInfo.State.ENQUEUED;
    }

    private static String workName(int id) {
        return TAG + "-" + id;
    }

    /**
     * WorkManager, initialised here when the app has not done it.
     */
    private static WorkManager getWorkManager(Context context) {
        try {
            return WorkManager.getInstance(context);
        } catch (IllegalStateException e) {
            // The app's main process is named after its package.
            WorkManager.initialize(context.getApplicationContext(),
                    new Configuration.Builder().setDefaultProcessName(context.getPackageName()).build());
            return WorkManager.getInstance(context);
        }
    }
}

/*
 * Runs as the WorkManager job of one scheduled local notification: it rebuilds the
 * LocalNotification from its JSON input and posts it. The channel is named after a string resource
 * and created on Android O and later, where a channel is required. A tap opens the launcher
 * activity through a PendingIntent keyed by the notification id.
 */
package com.solnevik.notification.local.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.solnevik.R;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.notification.firebase.service.SolneVikFirebaseMessagingService;
import com.solnevik.notification.local.entities.LocalNotification;

/**
 * Posts a scheduled local notification when its work runs; a tap opens the launcher activity.
 */
public class LocalNotificationWorker extends Worker {
    static final String KEY_NOTIFICATION = "notification";

    public LocalNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The input is the Gson JSON that LocalNotificationHelper stored under this key when
        // scheduling.
        LocalNotification notification = new Gson().fromJson(getInputData().getString(KEY_NOTIFICATION), LocalNotification.class);
        Context context = getApplicationContext();
        // The same string serves as both channel id and visible channel name.
        String channelId = context.getString(R.string.default_notification_channel_name);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is harmless, so this runs on every post.
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = SolneVikFirebaseMessagingService.getLauncherActivityIntent(context);
        // CLEAR_TOP brings an existing launcher activity forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Keyed by the notification id, each id gets its own PendingIntent, and UPDATE_CURRENT
        // refreshes one already made for that id; the immutable flag exists only from Android M.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.inh_ic_stat_default)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notification.getId(), intent, flags));
        // Posting under the id replaces a notification still shown under the same id.
        manager.notify(notification.getId(), builder.build());
        LogUtils.d(LocalNotificationHelper.TAG, "posted " + notification.getId() + ": " + notification.getTitle());
        // Success ends the work without retry; its WorkInfo then leaves the ENQUEUED state that
        // isStatusScheduled checks.
        return Result.success();
    }
}

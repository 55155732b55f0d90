package com.eldavo.thirdplatform;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.solnevik.dungeonhero.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's local notifications: queued while it runs, shown when the app goes to the background,
 * cleared when it starts again. Not the same class as com.solnevik.notification.local.NotificationUtil.
 */
class NotificationUtil {

    private static final String TAG = "NotificationUtil";
    private static final String CHANNEL_ID = "thirdplatform_local";
    /** The id a notification pushed with notAcc takes, so each such one replaces the last. */
    private static final int REPLACED_ID = 1;
    private static final List<NotificationData> sPending = new ArrayList<>();
    private static int sNextId = REPLACED_ID + 1;

    /** Makes the channel and removes the notifications shown while the app was away. */
    static void restart(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    activity.getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.cancelAll();
    }

    /** Queues a notification; with notAcc it takes the one shared id, so it replaces the last such one instead of adding up. */
    static void pushNotification(Activity activity, int iconRes, String title, String text, String deeplink, String customData, boolean notAcc) {
        Log.i(TAG, "pushNotification " + title + " deeplink:" + deeplink + " customData:" + customData + " notAcc:" + notAcc);
        NotificationData data = new NotificationData();
        data.triggerTime = System.currentTimeMillis();
        data.notificationId = notAcc ? REPLACED_ID : sNextId++;
        data.requestCode = data.notificationId;
        data.title = title;
        data.message = text;
        data.channel = CHANNEL_ID;
        data.activityClass = activity.getClass();
        data.iconRes = iconRes;
        data.deeplink = deeplink;
        data.customData = customData;
        sPending.add(data);
    }

    /** Shows every queued notification; tapping one opens the game with its deeplink and custom data. */
    static void showNotifications(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (NotificationData data : sPending) {
            Intent intent = new Intent(activity, data.activityClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("customData", data.customData);
            if (!TextUtils.isEmpty(data.deeplink)) {
                intent.setData(Uri.parse(data.deeplink));
            }
            PendingIntent contentIntent = PendingIntent.getActivity(activity, data.requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification notification = new NotificationCompat.Builder(activity, data.channel)
                    .setSmallIcon(data.iconRes)
                    .setContentTitle(data.title)
                    .setContentText(data.message)
                    .setWhen(data.triggerTime)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build();
            manager.notify(data.notificationId, notification);
        }
        sPending.clear();
    }
}

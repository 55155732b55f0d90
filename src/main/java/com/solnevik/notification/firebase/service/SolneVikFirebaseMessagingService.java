package com.solnevik.notification.firebase.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solnevik.R;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.notification.local.NotificationUtil;

/**
 * Shows incoming notification payloads and logs refreshed tokens.
 */
public  class SolneVikFirebaseMessagingService  extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    public static Intent getLauncherActivityIntent(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The launch intent is null when the package declares no launcher activity.
        return Build.VERSION.SDK_INT >= 3 ? packageManager.getLaunchIntentForPackage(context.getPackageName())
                : new Intent(context, null);
    }

    private void sendNotification(String title, String messageBody) {
        Intent launcherActivityIntent = getLauncherActivityIntent(this);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP.
        launcherActivityIntent.addFlags(67108864);
        // 1073741824 is PendingIntent.FLAG_ONE_SHOT, so the intent can be sent only once.
        PendingIntent activity = PendingIntent.getActivity(this, 0, launcherActivityIntent, 1073741824);
        // The same string serves as the builder's channel id and the created channel's id, so they
        // always match.
        String channelId = getString(R.string.default_notification_channel_name);
        // Type 2 is RingtoneManager.TYPE_NOTIFICATION.
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.inh_ic_stat_default);
        builder.setContentTitle(title);
        builder.setContentText(messageBody);
        // -65536 is 0xFFFF0000, opaque red, blinking one second on and one second off.
        builder.setLights(-65536, 1000, 1000);
        builder.setAutoCancel(true);
        builder.setSound(defaultUri);
        builder.setContentIntent(activity);
        NotificationManager systemService = (NotificationManager) getSystemService("notification");
        // Notification channels are required from Android O on
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 3 is IMPORTANCE_DEFAULT; recreating an existing channel id does not add a
            // second channel.
            systemService.createNotificationChannel(new NotificationChannel(channelId, "Channel human readable title", 3));
        }
        // With the fixed id 0, each notification replaces the previous one.
        systemService.notify(0, builder.build());
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.d(TAG, "From: " + remoteMessage.getFrom());
        LogUtils.d(TAG, remoteMessage.getData().toString());
        LogUtils.d(TAG, "Message data payload: " + remoteMessage.getData());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Only messages with a notification payload are shown; data-only messages are just
            // logged.
            NotificationUtil.SetLocalNotification(7102,remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody(),0);
            LogUtils.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }
    }

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onNewToken(String token) {
        LogUtils.d(TAG, "Refreshed token: " + token);

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        // TODO: Implement this method to send token to your app server.
    }

}

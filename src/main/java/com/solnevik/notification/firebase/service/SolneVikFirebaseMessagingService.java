package com.solnevik.notification.firebase.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE ? packageManager.getLaunchIntentForPackage(context.getPackageName())
                : new Intent(context, null);
    }

    private void sendNotification(String title, String messageBody) {
        Intent launcherActivityIntent = getLauncherActivityIntent(this);
        launcherActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launcherActivityIntent, PendingIntent.FLAG_ONE_SHOT);
        // The same string serves as the builder's channel id and the created channel's id, so they
        // always match.
        String channelId = getString(R.string.default_notification_channel_name);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.inh_ic_stat_default);
        builder.setContentTitle(title);
        builder.setContentText(messageBody);
        // Red, blinking one second on and one second off.
        builder.setLights(Color.RED, 1000, 1000);
        builder.setAutoCancel(true);
        builder.setSound(defaultUri);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels are required from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating an existing channel id does not add a second channel.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With the fixed id 0, each notification replaces the previous one.
        notificationManager.notify(0, builder.build());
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

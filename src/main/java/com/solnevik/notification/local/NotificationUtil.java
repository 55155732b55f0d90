package com.solnevik.notification.local;

import com.solnevik.api.ApiManager;
import com.solnevik.notification.local.entities.LocalNotification;
import com.solnevik.notification.local.util.LocalNotificationHelper;

/**
 * Local notifications, on the context the SDK was initialised with (ApiManager).
 */
public class NotificationUtil {

    /**
     * Posts the notification under the id once delay seconds have passed (0: at once), replacing
     * one still scheduled under that id.
     */
    public static void SetLocalNotification(int id, String title, String body, int delay) {
        LocalNotificationHelper.scheduleNotification(ApiManager.getContext().getApplicationContext(),
                new LocalNotification(id, title, body, delay));
    }
}

package com.solnevik.notification.local.entities;

import java.util.List;

/**
 * Receives the local notifications still scheduled.
 */
public interface LocalNotificationHandler {
    void onNotificationReceived(List<LocalNotification> notifications);
}

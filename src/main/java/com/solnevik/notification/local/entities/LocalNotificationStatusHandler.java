package com.solnevik.notification.local.entities;

/**
 * Receives whether a local notification is still scheduled.
 */
public interface LocalNotificationStatusHandler {
    void onNotificationStatusReceived(boolean isScheduled);
}

/*
 * Rebuilds the LocalNotification objects stored in the tags of scheduled work and passes them to a
 * LocalNotificationHandler in one call. It unregisters on the first LiveData delivery, so each
 * registration gives one callback.
 */
package com.solnevik.notification.local.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.google.gson.Gson;
import com.solnevik.notification.local.entities.LocalNotification;
import com.solnevik.notification.local.entities.LocalNotificationHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class ScheduledNotificationsObserver implements Observer<List<WorkInfo>> {

    final LiveData liveData;
    final LocalNotificationHandler handler;

    ScheduledNotificationsObserver(LiveData liveData, LocalNotificationHandler handler) {
        this.liveData = liveData;
        this.handler = handler;
    }

    @Override
    public void onChanged(List<WorkInfo> workInfos) {

        liveData.removeObserver(this);

        List<LocalNotification> notifications = new ArrayList<>();

        // A null or empty list falls through, and the handler still gets an empty list.
        if (workInfos != null && !workInfos.isEmpty()) {
            for (WorkInfo workInfo : workInfos) {
                if (LocalNotificationHelper.isStatusScheduled(workInfo)) {
                    Set<String> tags = workInfo.getTags();
                    // Every tag is tried, so one work item can add several notifications.
                    for (String tag : tags) {
                        try {
                            // Tags that are not a JSON object throw and are dropped by the catch,
                            // and null parses are dropped too.
                            LocalNotification notification = new Gson().fromJson(tag, LocalNotification.class);
                            if (notification != null) {
                                notifications.add(notification);
                            }
                        } catch (Exception e) {
                            //Skip wrong string formatting
                        }
                    }
                }
            }
        }

        handler.onNotificationReceived(notifications);
    }

}

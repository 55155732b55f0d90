/*
 * One-shot observer that answers a LocalNotificationStatusHandler with true or false when a
 * LiveData list of WorkInfo arrives. It detaches on the first delivery, so later changes to the
 * work are not reported.
 */
package com.solnevik.notification.local.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.solnevik.notification.local.entities.LocalNotificationStatusHandler;

import java.util.List;

final class NotificationStatusObserver implements Observer<List<WorkInfo>> {

    final LiveData liveData;
    final LocalNotificationStatusHandler statusHandler;

    NotificationStatusObserver(LiveData liveData, LocalNotificationStatusHandler statusHandler) {
        this.liveData = liveData;
        this.statusHandler = statusHandler;
    }

    @Override
    public void onChanged(List<WorkInfo> workInfos) {
        liveData.removeObserver(this);

        // A null or empty list means no matching work and is reported as false.
        if (workInfos == null || workInfos.isEmpty()) {
            statusHandler.onNotificationStatusReceived(false);
            return;
        }

        // Only the first WorkInfo decides the answer, and any others in the list are ignored.
        if (LocalNotificationHelper.isStatusScheduled(workInfos.get(0))) {
            statusHandler.onNotificationStatusReceived(true);
        } else {
            statusHandler.onNotificationStatusReceived(false);
        }
    }
}

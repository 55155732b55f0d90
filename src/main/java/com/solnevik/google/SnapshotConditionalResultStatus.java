package com.solnevik.google;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Presents a SnapshotResult as a Result. The status is chosen by the flag on every getStatus call,
 * not fixed at construction.
 */
class SnapshotConditionalResultStatus implements Result {

    //If the flag is true, the result should come from the status field. Otherwise, it
    //should come from the fallbackStatus.
    final SnapshotCoordinator.SnapshotResult result;


    SnapshotConditionalResultStatus(SnapshotCoordinator.SnapshotResult result) {
        this.result = result;
    }

    @Override
    public Status getStatus() {
        return result.flag ? result.status : result.fallbackStatus;
    }
}

/*
 * Exposes the status field of a SnapshotCoordinator.SnapshotResult as a Result, with no flag-based
 * fallback as in SnapshotConditionalResultStatus.
 */
package com.solnevik.google;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

class SnapshotResultStatus implements Result {
    final SnapshotCoordinator.SnapshotResult result;

    SnapshotResultStatus(SnapshotCoordinator.SnapshotResult result) {
        this.result = result;
    }

    @Override
    public Status getStatus() {
        return result.status;
    }
}

package com.solnevik.google;

import com.solnevik.core.utils.LogUtils;

class SnapshotCloseListener2 implements d.d.b.c.g.d_2<Void> {

    final SnapshotCommitContinuation continuation;

    SnapshotCloseListener2(SnapshotCommitContinuation continuation) {
        this.continuation = continuation;
    }

    /**
     * Called when an asynchronous task completes.
     *
     * @param task The task that has completed.
     */
    @Override
    public void a(d.d.b.c.g.i<Void> task) {
        // Runs on completion whether or not the commit succeeded, so the name is always marked
        // closed and later waits can proceed.
        LogUtils.d("SnapshotCoordinator",  "Closed " + continuation.snapshot.da().O());
        continuation.coordinator.setClosed(continuation.snapshot.da().O());
    }
}

/*
 * Runs as the next step after a Void task, then starts resolveConflict with the conflict id and
 * snapshot fixed at construction. It returns the resolve task, so the chain carries on with its
 * outcome. Before returning, it attaches a SnapshotCloseListener, which reads coordinator and
 * fileName back from this object. That listener marks the file closed in the coordinator when
 * resolution fails.
 */
package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

import com.google.android.gms.tasks.Continuation;

/**
 * Chains a second task on the snapshots client, using the stored conflict id and snapshot.
 */
class SnapshotOpenContinuation implements Continuation<Void, com.google.android.gms.tasks.Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>>> {

    final SnapshotCoordinator coordinator;
    final com.google.android.gms.games.SnapshotsClient snapshotsClient;
    final String conflictId;
    final Snapshot snapshot;
    /**
     * Key under which the coordinator records the closed state if resolving fails.
     */
    final String fileName;
    SnapshotOpenContinuation(SnapshotCoordinator coordinator,
                             com.google.android.gms.games.SnapshotsClient snapshotsClient,
                             String conflictId,
                             Snapshot snapshot,
                             String fileName
    )
    {
        this.coordinator=coordinator;
        this.snapshotsClient = snapshotsClient;
        this.conflictId = conflictId;
        this.snapshot = snapshot;
        this.fileName=fileName;

    }
    @Override
    public com.google.android.gms.tasks.Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> then(com.google.android.gms.tasks.Task<Void> task)
            throws Exception {
        // The incoming task is never inspected, so the resolve request is issued whatever the
        // previous step's outcome was.
        com.google.android.gms.tasks.Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> resolveTask =
                snapshotsClient.resolveConflict(conflictId, snapshot);
        // Attached before the task is handed back, so the close bookkeeping runs alongside any
        // later chained work.
        resolveTask.addOnCompleteListener(new SnapshotCloseListener(this));
        return resolveTask;
    }
}

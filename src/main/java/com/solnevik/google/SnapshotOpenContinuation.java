package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

import com.google.android.gms.tasks.Continuation;

/**
 * Chains a second task on the snapshots client, using the stored file name and snapshot.
 */
class SnapshotOpenContinuation implements Continuation<Void, com.google.android.gms.tasks.Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>>> {

    final SnapshotCoordinator coordinator;
    final com.google.android.gms.games.SnapshotsClient snapshotsClient;
    final String fileName;
    final Snapshot snapshot;
    final String description;
    SnapshotOpenContinuation(SnapshotCoordinator snapshot,
                             com.google.android.gms.games.SnapshotsClient client,
                             String name,
                             Snapshot snapshot1,
                             String desc
    )
    {
        coordinator=snapshot;
        snapshotsClient = client;
        fileName = name;
        this.snapshot = snapshot1;
        description=desc;

    }
    @Override
    public com.google.android.gms.tasks.Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> then(com.google.android.gms.tasks.Task<Void> task)
            throws Exception {
        // The incoming task is never read; only its completion triggers this call.
        com.google.android.gms.tasks.Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> closeTask =
                snapshotsClient.resolveConflict(fileName, snapshot);
        // Attached before returning, so the closed mark is handled whoever consumes the returned
        // task.
        closeTask.addOnCompleteListener(new SnapshotCloseListener(this));
        return closeTask;
    }
}

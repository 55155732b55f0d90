package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

import com.google.android.gms.tasks.Continuation;

/**
 * Chained after the close wait. It commits the snapshot, then marks its name closed in the
 * coordinator once the commit task finishes.
 */
class SnapshotCommitContinuation implements Continuation<Void, com.google.android.gms.tasks.Task<Void>> {
    final Snapshot snapshot;
    final com.google.android.gms.games.SnapshotsClient snapshotsClient;
    final SnapshotCoordinator coordinator;
    SnapshotCommitContinuation(SnapshotCoordinator coordinator,
                               com.google.android.gms.games.SnapshotsClient snapshotsClient, Snapshot snapshot) {
        this.coordinator = coordinator;
        this.snapshotsClient = snapshotsClient;
        this.snapshot = snapshot;
    }
    @Override
    public com.google.android.gms.tasks.Task<Void> then(com.google.android.gms.tasks.Task<Void> task) throws Exception {
        com.google.android.gms.tasks.Task<Void> commitTask = snapshotsClient.discardAndClose(snapshot);
        commitTask.addOnCompleteListener(new SnapshotCloseListener2(this));
        return commitTask;
    }
}

package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

import com.google.android.gms.tasks.Continuation;

/**
 * Chained after the close wait. It discards the snapshot, then marks its name closed in the
 * coordinator once the discard task finishes.
 */
class DiscardAndCloseContinuation implements Continuation<Void, com.google.android.gms.tasks.Task<Void>> {
    final Snapshot snapshot;
    final com.google.android.gms.games.SnapshotsClient snapshotsClient;
    final SnapshotCoordinator coordinator;
    DiscardAndCloseContinuation(SnapshotCoordinator coordinator,
                               com.google.android.gms.games.SnapshotsClient snapshotsClient, Snapshot snapshot) {
        this.coordinator = coordinator;
        this.snapshotsClient = snapshotsClient;
        this.snapshot = snapshot;
    }
    @Override
    public com.google.android.gms.tasks.Task<Void> then(com.google.android.gms.tasks.Task<Void> task) throws Exception {
        com.google.android.gms.tasks.Task<Void> discardTask = snapshotsClient.discardAndClose(snapshot);
        discardTask.addOnCompleteListener(new DiscardAndCloseCompleteListener(this));
        return discardTask;
    }
}

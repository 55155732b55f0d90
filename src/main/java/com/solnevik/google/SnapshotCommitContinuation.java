package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

import d.d.b.c.g.a_2;

/**
 * Chained after the close wait. It commits the snapshot, then marks its name closed in the
 * coordinator once the commit task finishes.
 */
class SnapshotCommitContinuation implements a_2<Void, d.d.b.c.g.i<Void>> {
    final Snapshot snapshot;
    final com.google.android.gms.games.l snapshotsClient;
    final SnapshotCoordinator coordinator;
    SnapshotCommitContinuation(SnapshotCoordinator coordinator,
                               com.google.android.gms.games.l snapshotsClient, Snapshot snapshot) {
        this.coordinator = coordinator;
        this.snapshotsClient = snapshotsClient;
        this.snapshot = snapshot;
    }
    @Override
    public d.d.b.c.g.i<Void> a(d.d.b.c.g.i<Void> task) throws Exception {
        d.d.b.c.g.i<Void> commitTask = snapshotsClient.a(snapshot);
        commitTask.a(new SnapshotCloseListener2(this));
        return commitTask;
    }
}

package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

/**
 * Runs when the close task completes. The closed mark is keyed by the continuation's description.
 */
class SnapshotCloseListener implements d.d.b.c.g.d_2<com.google.android.gms.games.l.a_2<Snapshot>> {
    final SnapshotOpenContinuation owner;
    SnapshotCloseListener(SnapshotOpenContinuation snapshotOpenContinuation)
    {
        owner=snapshotOpenContinuation;
    }
    @Override
    public void a(d.d.b.c.g.i<com.google.android.gms.games.l.a_2<Snapshot>> task) {
        // Only when e() is false; otherwise the coordinator is left untouched.
        if (!task.e()) {

            // Mark the snapshot as closed again
            owner.coordinator.setClosed(owner.description);
        }
    }
}

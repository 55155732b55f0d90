package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

import d.d.b.c.g.a_2;

/**
 * Chains a second task on the snapshots client, using the stored file name and snapshot.
 */
class SnapshotOpenContinuation implements a_2<Void, d.d.b.c.g.i<com.google.android.gms.games.l.a_2<Snapshot>>> {

    final SnapshotCoordinator coordinator;
    final com.google.android.gms.games.l snapshotsClient;
    final String fileName;
    final Snapshot snapshot;
    final String description;
    SnapshotOpenContinuation(SnapshotCoordinator snapshot,
                             com.google.android.gms.games.l client,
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
    public d.d.b.c.g.i<com.google.android.gms.games.l.a_2<Snapshot>> a(d.d.b.c.g.i<Void> task)
            throws Exception {
        // The incoming task is never read; only its completion triggers this call.
        d.d.b.c.g.i<com.google.android.gms.games.l.a_2<Snapshot>> closeTask =
                snapshotsClient.a(fileName, snapshot);
        // Attached before returning, so the closed mark is handled whoever consumes the returned
        // task.
        closeTask.a(new SnapshotCloseListener(this));
        return closeTask;
    }
}

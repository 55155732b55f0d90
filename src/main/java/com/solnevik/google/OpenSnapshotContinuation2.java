package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import d.d.b.c.g.a_2;
import d.d.b.c.g.i;

class OpenSnapshotContinuation2 implements a_2<com.google.android.gms.common.api.m, i<com.google.android.gms.games.l.a_2<Snapshot>>> {
    final GoogleGameManager manager;
    final boolean useMetadata;
    final SnapshotMetadata metadata;
    final String fileName;

    /**
     * useSnapshot chooses between snapshotMetadata and filname; only the chosen one is ever used.
     */
    OpenSnapshotContinuation2(GoogleGameManager googleGameManager, boolean useSnapshot, SnapshotMetadata snapshotMetadata, String filname) {
        this.manager = googleGameManager;

        this.useMetadata = useSnapshot;
        this.metadata = snapshotMetadata;
        this.fileName = filname;
    }

    @Override
    public i<com.google.android.gms.games.l.a_2<Snapshot>> a(i<com.google.android.gms.common.api.m> task) throws Exception {
        // The incoming task's result is ignored; this step only orders the open after the previous
        // task.
        i<com.google.android.gms.games.l.a_2<Snapshot>> openTask =
                useMetadata
                        ? SnapshotCoordinator.getInstance().open(GoogleGameManager.mSnapshotsClient, metadata)
                        : SnapshotCoordinator.getInstance().open(GoogleGameManager.mSnapshotsClient, fileName, true);

        // The listener is attached to the returned task, so open errors are reported here while
        // the chain still sees the failed task.
        openTask.a(new OpenSnapshotFailureListener(this));

        return openTask;
    }
}

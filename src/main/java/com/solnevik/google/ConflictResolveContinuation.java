package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

import d.d.b.c.g.a_2;
import d.d.b.c.g.i;

class ConflictResolveContinuation implements a_2<com.google.android.gms.games.l.a_2<Snapshot>, i<com.google.android.gms.games.l.a_2<Snapshot>>> {
    final GoogleGameManager manager;
    /**
     * requestCode and flags are handed back to processOpenDataOrConflict and onActivityResult by
     * ConflictResolveListener.
     */
    final String snapshotName;
    final int requestCode;
    final int flags;

    ConflictResolveContinuation(GoogleGameManager googleGameManager, String snapshotName, int requestCode, int flags) {
        this.manager = googleGameManager;
        this.snapshotName = snapshotName;
        this.requestCode = requestCode;
        this.flags = flags;
    }

    @Override
    public i<com.google.android.gms.games.l.a_2<Snapshot>> a(i<com.google.android.gms.games.l.a_2<Snapshot>> task) throws Exception {
        // The listener is attached before the same task is returned, so the chain and the listener
        // both see the resolve outcome.
        i<com.google.android.gms.games.l.a_2<Snapshot>> resolveTask =
                SnapshotCoordinator.getInstance().resolveConflict(GoogleGameManager.mSnapshotsClient,
                        snapshotName, task.b().b());
        resolveTask.a(new ConflictResolveListener(this));
        return resolveTask;
    }
}

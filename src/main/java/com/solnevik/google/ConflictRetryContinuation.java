package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

import d.d.b.c.g.a_2;
import d.d.b.c.g.i;

class ConflictRetryContinuation implements a_2<com.google.android.gms.games.l.a_2<Snapshot>, i<Snapshot>> {
    final GoogleGameManager manager;
    final int attempt;

    ConflictRetryContinuation(GoogleGameManager googleGameManager, int conflictId) {
        this.manager = googleGameManager;
        this.attempt = conflictId;
    }

    @Override
    public i<Snapshot> a(i<com.google.android.gms.games.l.a_2<Snapshot>> task) throws Exception {
        // Caps the retry chain: each round passes attempt + 1, so once the count reaches 20 the
        // task fails instead of retrying.
        if (attempt >= 20) {
            throw new Exception("Could not resolve snapshot conflicts");
        }

        com.google.android.gms.games.l.a_2<Snapshot> result = task.b();
        return manager.processSnapshotOpenResult(result, attempt + 1);
    }
}

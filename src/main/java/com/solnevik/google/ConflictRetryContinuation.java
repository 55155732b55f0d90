/*
 * Retries processing of a snapshot open result as a task continuation. The result goes to the
 * manager's processSnapshotOpenResult with the attempt count raised by one.
 */
package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class ConflictRetryContinuation implements Continuation<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>, Task<Snapshot>> {
    final GoogleGameManager manager;
    final int attempt;

    ConflictRetryContinuation(GoogleGameManager googleGameManager, int retryCount) {
        this.manager = googleGameManager;
        this.attempt = retryCount;
    }

    @Override
    public Task<Snapshot> then(Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
        // The limit is checked before the result is read, and the thrown exception fails the
        // continuation's task. For example, with a limit of 3, attempts 0 to 2 continue as 1 to 3,
        // and attempt 3 stops here.
        if (attempt >= GoogleGameManager.MAX_SNAPSHOT_RESOLVE_RETRIES) {
            throw new Exception("Could not resolve snapshot conflicts");
        }

        com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
        return manager.processSnapshotOpenResult(result, attempt + 1);
    }
}

/*
 * Opens a snapshot by name once a preceding Task<Void> finishes, and creates it when
 * createIfNotFound is true. The coordinator's open listener for fileName is attached to the open
 * task. That task is then returned for further chaining.
 */
package com.solnevik.google;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class OpenSnapshotContinuation implements Continuation<Void, Task<SnapshotsClient.DataOrConflict<Snapshot>>> {

    final SnapshotCoordinator coordinator;
    final SnapshotsClient snapshotsClient;
    final String fileName;
    final boolean createIfNotFound;

    OpenSnapshotContinuation(SnapshotCoordinator coordinator, SnapshotsClient snapshotsClient, String fileName, boolean createIfNotFound) {
        this.coordinator = coordinator;
        this.snapshotsClient = snapshotsClient;
        this.fileName = fileName;
        this.createIfNotFound = createIfNotFound;
    }

    @Override
    public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(Task<Void> task) throws Exception {
        // No resolution policy is passed, so the client's default conflict handling applies, and
        // the result may hold either data or a conflict.
        Task<SnapshotsClient.DataOrConflict<Snapshot>> result = snapshotsClient.open(fileName, createIfNotFound);
        // The listener is attached to the same task that is returned, so the coordinator sees the
        // open result as well as any chained step.
        result.addOnCompleteListener(coordinator.createOpenListener(fileName));
        return result;
    }
}

/*
 * Opens a snapshot by name with a conflict resolution policy after a preceding Task<Void>, and
 * creates it if createIfNotFound is true. The coordinator's open listener for fileName is attached
 * before the open task is returned.
 */
package com.solnevik.google;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class OpenSnapshotWithPolicyContinuation implements Continuation<Void, Task<SnapshotsClient.DataOrConflict<Snapshot>>> {


    final SnapshotCoordinator coordinator;
    final SnapshotsClient snapshotsClient;
    final String fileName;
    final boolean createIfNotFound;
    final int resolutionPolicy;

    OpenSnapshotWithPolicyContinuation(SnapshotCoordinator coordinator,
                                       SnapshotsClient snapshotsClient, String fileName, boolean createIfNotFound, int resolutionPolicy) {
        this.coordinator = coordinator;
        this.snapshotsClient = snapshotsClient;
        this.fileName = fileName;
        this.createIfNotFound = createIfNotFound;
        this.resolutionPolicy = resolutionPolicy;
    }

    @Override
    public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(Task<Void> task) throws Exception {
        // This differs from OpenSnapshotContinuation only in passing resolutionPolicy to open.
        Task<SnapshotsClient.DataOrConflict<Snapshot>> result = snapshotsClient.open(fileName, createIfNotFound, resolutionPolicy);
        result.addOnCompleteListener(coordinator.createOpenListener(fileName));
        return result;
    }
}

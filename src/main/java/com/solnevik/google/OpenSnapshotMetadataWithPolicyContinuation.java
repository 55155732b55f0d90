/*
 * Opens a snapshot from its metadata with an explicit conflict resolution policy once a preceding
 * Task<Void> completes. The coordinator's open listener for fileName is attached, and the open
 * task is returned for further chaining.
 */
package com.solnevik.google;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class OpenSnapshotMetadataWithPolicyContinuation
        implements Continuation<Void, Task<SnapshotsClient.DataOrConflict<Snapshot>>> {
    final SnapshotCoordinator coordinator;
    final SnapshotsClient snapshotsClient;
    final SnapshotMetadata metadata;
    /**
     * Passed unchanged to SnapshotsClient.open as the conflict resolution policy, and no range
     * check is done here.
     */
    final int resolutionPolicy;
    final String fileName;

    OpenSnapshotMetadataWithPolicyContinuation(SnapshotCoordinator coordinator,
                                               SnapshotsClient snapshotsClient, SnapshotMetadata metadata, int resolutionPolicy, String fileName) {
        this.coordinator = coordinator;
        this.snapshotsClient = snapshotsClient;
        this.metadata = metadata;
        this.resolutionPolicy = resolutionPolicy;
        this.fileName = fileName;
    }

    @Override
    public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(Task<Void> task) throws Exception {
        // This matches OpenSnapshotMetadataContinuation except for the added resolutionPolicy
        // argument.
        Task<SnapshotsClient.DataOrConflict<Snapshot>> result = snapshotsClient.open(metadata, resolutionPolicy);
        result.addOnCompleteListener(coordinator.createOpenListener(fileName));
        return result;
    }
}

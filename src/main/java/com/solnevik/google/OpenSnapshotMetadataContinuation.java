/*
 * Reopens a snapshot from its existing metadata rather than by name, once a preceding Task<Void>
 * is done. The coordinator's open listener for fileName is attached to the open task. That task is
 * returned, so callers can chain on the data-or-conflict result.
 */
package com.solnevik.google;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class OpenSnapshotMetadataContinuation implements Continuation<Void, Task<SnapshotsClient.DataOrConflict<Snapshot>>> {
    final SnapshotCoordinator coordinator;
    final SnapshotsClient snapshotsClient;
    final SnapshotMetadata metadata;
    /**
     * fileName is used only to create the coordinator's open listener; the open call itself goes
     * by metadata.
     */
    final String fileName;

    OpenSnapshotMetadataContinuation(SnapshotCoordinator coordinator,
                                     SnapshotsClient snapshotsClient, SnapshotMetadata metadata, String fileName) {
        this.coordinator = coordinator;
        this.snapshotsClient = snapshotsClient;
        this.metadata = metadata;
        this.fileName = fileName;
    }

    @Override
    public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(Task<Void> task) throws Exception {
        Task<SnapshotsClient.DataOrConflict<Snapshot>> result = snapshotsClient.open(metadata);
        result.addOnCompleteListener(coordinator.createOpenListener(fileName));
        return result;
    }
}

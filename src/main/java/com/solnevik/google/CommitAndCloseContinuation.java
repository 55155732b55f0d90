/*
 * Chains a commit-and-close of a snapshot onto an earlier Task<Void>, so the write starts only
 * when this continuation is invoked. Once the commit task completes,
 * CommitAndCloseCompleteListener marks fileName closed in the coordinator.
 */
package com.solnevik.google;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class CommitAndCloseContinuation implements Continuation<Void, Task<SnapshotMetadata>> {


    final SnapshotCoordinator coordinator;
    final SnapshotsClient snapshotsClient;
    final Snapshot snapshot;
    final SnapshotMetadataChange metadataChange;
    final String fileName;

    CommitAndCloseContinuation(SnapshotCoordinator coordinator, SnapshotsClient snapshotsClient, Snapshot snapshot, SnapshotMetadataChange metadataChange, String fileName) {
        this.coordinator = coordinator;
        this.snapshotsClient = snapshotsClient;
        this.snapshot = snapshot;
        this.metadataChange = metadataChange;
        this.fileName = fileName;
    }

    @Override
    public Task<SnapshotMetadata> then(Task<Void> task) throws Exception {
        // The incoming task's result is not read here, and metadataChange is passed to the client
        // unchanged.
        Task<SnapshotMetadata> result = snapshotsClient.commitAndClose(snapshot, metadataChange);
        // The listener keeps this continuation to read coordinator and fileName. The same task is
        // returned, so callers can chain on the committed metadata.
        result.addOnCompleteListener(new CommitAndCloseCompleteListener(this));
        return result;
    }
}

/*
 * Issues a delete of the snapshot described by metadata after a preceding Task<Void>. A listener
 * is attached that marks fileName closed in the coordinator when the delete finishes, and the
 * delete task is returned so callers can chain on its String result.
 */
package com.solnevik.google;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class DeleteSnapshotContinuation implements Continuation<Void, Task<String>> {

    final SnapshotCoordinator coordinator;
    final SnapshotsClient snapshotsClient;
    final SnapshotMetadata metadata;
    final String fileName;

    DeleteSnapshotContinuation(SnapshotCoordinator coordinator, SnapshotsClient snapshotsClient, SnapshotMetadata metadata, String fileName) {
        this.coordinator = coordinator;
        this.snapshotsClient = snapshotsClient;
        this.metadata = metadata;
        this.fileName = fileName;
    }

    @Override
    public Task<String> then(Task<Void> task) throws Exception {
        Task<String> result = snapshotsClient.delete(metadata);
        // The listener is attached before the task is returned, so the closed mark is registered
        // ahead of any steps the caller chains on.
        result.addOnCompleteListener(new DeleteSnapshotCompleteListener(this));
        return result;
    }
}

/*
 * Opens a snapshot once a preceding task has finished; then() never reads that task's result. The
 * open goes through the SnapshotCoordinator, either by metadata or by file name with true as the
 * last argument. A failure listener reports errors using the same choice, and the open task is
 * returned so later continuations chain on it.
 */
package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class OpenAfterCloseContinuation implements Continuation<com.google.android.gms.common.api.Result, Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>>> {
    final GoogleGameManager manager;
    final boolean useMetadata;
    final SnapshotMetadata metadata;
    final String fileName;

    /**
     * useMetadata chooses between snapshotMetadata and fileName; only the chosen one is ever used.
     */
    OpenAfterCloseContinuation(GoogleGameManager googleGameManager, boolean useMetadata, SnapshotMetadata snapshotMetadata, String fileName) {
        this.manager = googleGameManager;

        this.useMetadata = useMetadata;
        this.metadata = snapshotMetadata;
        this.fileName = fileName;
    }

    @Override
    public Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> then(Task<com.google.android.gms.common.api.Result> task) throws Exception {
        Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> openTask =
                useMetadata
                        ? SnapshotCoordinator.getInstance().open(GoogleGameManager.mSnapshotsClient, metadata)
                        : SnapshotCoordinator.getInstance().open(GoogleGameManager.mSnapshotsClient, fileName, true);

        // The failure listener receives this continuation so it can pick its message from
        // useMetadata. The returned task still fails, so chained work sees the same error.
        openTask.addOnFailureListener(new OpenSnapshotFailureListener(this));

        return openTask;
    }
}

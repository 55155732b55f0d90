package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class ConflictResolveContinuation implements Continuation<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>, Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>>> {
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
    public Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> then(Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
        // The listener is attached before the same task is returned, so the chain and the listener
        // both see the resolve outcome.
        Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> resolveTask =
                SnapshotCoordinator.getInstance().resolveConflict(GoogleGameManager.mSnapshotsClient,
                        snapshotName, task.getResult().getData());
        resolveTask.addOnCompleteListener(new ConflictResolveListener(this));
        return resolveTask;
    }
}

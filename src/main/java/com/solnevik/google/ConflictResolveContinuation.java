/*
 * Chains a conflict resolution onto a completed open task. It takes the data snapshot from the
 * previous DataOrConflict result and asks the SnapshotCoordinator to resolve the conflict named by
 * conflictId with it. The resolve task gets a ConflictResolveListener that points back to this
 * object, so the listener can read the manager, request code and retry count once the resolve
 * finishes. The same task is returned for any chained work.
 */
package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class ConflictResolveContinuation implements Continuation<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>, Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>>> {
    final GoogleGameManager manager;
    /**
     * requestCode and retryCount are handed back to processOpenDataOrConflict and onActivityResult by
     * ConflictResolveListener.
     */
    final String conflictId;
    final int requestCode;
    final int retryCount;

    ConflictResolveContinuation(GoogleGameManager googleGameManager, String conflictId, int requestCode, int retryCount) {
        this.manager = googleGameManager;
        this.conflictId = conflictId;
        this.requestCode = requestCode;
        this.retryCount = retryCount;
    }

    @Override
    public Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> then(Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
        // task.getResult() throws when the previous task failed. That exception leaves then() and
        // fails the continuation's task, so no resolve is started.
        Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> resolveTask =
                SnapshotCoordinator.getInstance().resolveConflict(GoogleGameManager.mSnapshotsClient,
                        conflictId, task.getResult().getData());
        resolveTask.addOnCompleteListener(new ConflictResolveListener(this));
        return resolveTask;
    }
}

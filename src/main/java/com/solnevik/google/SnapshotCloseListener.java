package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;

/**
 * Runs when the close task completes. The closed mark is keyed by the continuation's file name.
 */
class SnapshotCloseListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> {
    final SnapshotOpenContinuation owner;
    SnapshotCloseListener(SnapshotOpenContinuation snapshotOpenContinuation)
    {
        owner=snapshotOpenContinuation;
    }
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> task) {
        // Only when isSuccessful() is false; otherwise the coordinator is left untouched.
        if (!task.isSuccessful()) {

            // Mark the snapshot as closed again
            owner.coordinator.setClosed(owner.fileName);
        }
    }
}

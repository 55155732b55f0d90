/*
 * Discards and closes the snapshot from a completed conflict-related task. It uses the shared
 * SnapshotCoordinator and the manager's static snapshots client, and attaches a
 * DiscardFailureListener that reports a failed discard.
 */
package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;
import com.solnevik.core.utils.LogUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ConflictDiscardListener implements OnCompleteListener<Snapshot> {
    final GoogleGameManager manager;

    ConflictDiscardListener(GoogleGameManager googleGameManager) {
        this.manager = googleGameManager;
    }

    @Override
    public void onComplete(Task<Snapshot> task) {
        try {
            // task.getResult() throws when the task failed, so a failed task ends up in the catch
            // below and is only logged. A null result means there is nothing to discard.
            if (task == null || task.getResult() == null) {
                return;
            } else
                SnapshotCoordinator.getInstance().discardAndClose(GoogleGameManager.mSnapshotsClient, task.getResult())
                        .addOnFailureListener(new DiscardFailureListener(this));


        }catch (Exception ex){
            ex.printStackTrace();
            LogUtils.e("GoogleGameManager","The conflict that was being resolved doesn't exist");
        }
    }
}

/*
 * Handles the outcome of a conflict resolve. Failures go to the manager's handleException. A
 * successful DataOrConflict goes back through processOpenDataOrConflict with the request code and
 * retry count held by the owning continuation, and a returned snapshot is fed into the manager's
 * onActivityResult as if an activity had answered.
 */
package com.solnevik.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshot;
import com.solnevik.core.utils.LogUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ConflictResolveListener implements OnCompleteListener<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> {
    final ConflictResolveContinuation owner;

    ConflictResolveListener(ConflictResolveContinuation conflictResolveContinuation) {
        this.owner = conflictResolveContinuation;
    }

    @Override
    public void onComplete(Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> task) {
        // An unsuccessful task is reported and stops here; task.getResult() is never read for it.
        if (!task.isSuccessful()) {
            owner.manager.handleException(task.getException(),
                    "There was a problem opening a file for resolving the conflict!");
            return;
        }
        Snapshot snapshot = owner.manager.processOpenDataOrConflict(
                owner.requestCode, task.getResult(),
                owner.retryCount);
        LogUtils.d("GoogleGameManager", "resolved snapshot conflict - snapshot is " + snapshot);
        // A null snapshot ends the flow here. Otherwise the snapshot's frozen metadata travels in
        // an Intent under "snapshotmeta", with RESULT_OK and the original request code, so
        // onActivityResult can handle it like any other result.
        if (snapshot != null) {
            // re-call onActivityResult with state
            Intent intent = new Intent("");
            intent.putExtra("snapshotmeta", snapshot.getMetadata().freeze());
            owner.manager.onActivityResult(owner.requestCode, Activity.RESULT_OK, intent);
        }
    }
}

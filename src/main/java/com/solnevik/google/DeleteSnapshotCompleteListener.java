/*
 * Marks the snapshot file closed in the coordinator once the delete task from
 * DeleteSnapshotContinuation completes, whether the delete succeeded or failed.
 */
package com.solnevik.google;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class DeleteSnapshotCompleteListener implements OnCompleteListener<String> {

    final DeleteSnapshotContinuation continuation;

    DeleteSnapshotCompleteListener(DeleteSnapshotContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onComplete(Task<String> task) {
        continuation.coordinator.setClosed(continuation.fileName);
    }
}

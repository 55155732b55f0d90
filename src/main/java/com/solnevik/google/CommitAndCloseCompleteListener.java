/*
 * Runs when the commit-and-close task started by CommitAndCloseContinuation finishes, and tells
 * the coordinator that the snapshot file is closed.
 */
package com.solnevik.google;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solnevik.core.utils.LogUtils;

class CommitAndCloseCompleteListener implements OnCompleteListener<SnapshotMetadata> {

    final CommitAndCloseContinuation continuation;

    CommitAndCloseCompleteListener(CommitAndCloseContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onComplete(Task<SnapshotMetadata> task) {
        LogUtils.d("SnapshotCoordinator", "CommitAndClose complete, closing " + continuation.fileName);
        // onComplete fires for both success and failure, so the coordinator marks the file closed
        // whether or not the commit worked.
        continuation.coordinator.setClosed(continuation.fileName);
    }
}

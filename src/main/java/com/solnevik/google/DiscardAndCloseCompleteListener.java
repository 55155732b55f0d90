package com.solnevik.google;

import com.solnevik.core.utils.LogUtils;

class DiscardAndCloseCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {

    final DiscardAndCloseContinuation continuation;

    DiscardAndCloseCompleteListener(DiscardAndCloseContinuation continuation) {
        this.continuation = continuation;
    }

    /**
     * Called when an asynchronous task completes.
     *
     * @param task The task that has completed.
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        // Runs on completion whether or not the discard succeeded, so the name is always marked
        // closed and later waits can proceed.
        LogUtils.d("SnapshotCoordinator",  "Closed " + continuation.snapshot.getMetadata().getUniqueName());
        continuation.coordinator.setClosed(continuation.snapshot.getMetadata().getUniqueName());
    }
}

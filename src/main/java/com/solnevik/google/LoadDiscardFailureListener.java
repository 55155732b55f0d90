/*
 * Reports a failed discard-and-close of a snapshot that LoadSnapshotSuccessListener has finished
 * reading, reaching the manager through that owner. The exception goes to handleException, and the
 * message with the exception's text is logged as an error.
 */
package com.solnevik.google;

import com.solnevik.core.utils.LogUtils;

import com.google.android.gms.tasks.OnFailureListener;

class LoadDiscardFailureListener implements OnFailureListener {
    final LoadSnapshotSuccessListener owner;

    LoadDiscardFailureListener(LoadSnapshotSuccessListener loadSnapshotSuccessListener) {
        owner = loadSnapshotSuccessListener;
    }

    @Override
    public void onFailure(Exception exception) {
        owner.manager.handleException(exception, "There was a problem discarding the snapshot!");
        LogUtils.e("GoogleGameManager", "There was a problem discarding the snapshot!" + exception.getMessage());
    }
}

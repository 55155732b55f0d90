package com.solnevik.google;

import com.solnevik.core.utils.LogUtils;

import d.d.b.c.g.e_2;

class LoadDiscardFailureListener implements e_2 {
    final LoadSnapshotSuccessListener owner;

    LoadDiscardFailureListener(LoadSnapshotSuccessListener loadSnapshotSuccessListener) {
        owner = loadSnapshotSuccessListener;
    }

    /**
     * Reports a failed discard after a load; data already sent to Unity and the callback is
     * unaffected.
     */
    @Override
    public void a(Exception exception) {
        owner.manager.handleException(exception, "There was a problem discarding the snapshot!");
        LogUtils.e("GoogleGameManager", "There was a problem discarding the snapshot!" + exception.getMessage());
    }
}

/*
 * Reports a failed discard started by ConflictDiscardListener and reaches the manager through that
 * owner. The exception goes to handleException with a fixed message, and that message plus the
 * exception's text is logged as an error.
 */
package com.solnevik.google;

import com.solnevik.core.utils.LogUtils;

import com.google.android.gms.tasks.OnFailureListener;

class DiscardFailureListener implements OnFailureListener {
    final ConflictDiscardListener owner;

    DiscardFailureListener(ConflictDiscardListener conflictDiscardListener){
        owner = conflictDiscardListener;
    }

    @Override
    public void onFailure(Exception exception) {
        owner.manager.handleException(exception,  "There was a problem discarding the snapshot!");
        LogUtils.e("GoogleGameManager",  "There was a problem discarding the snapshot!"+exception.getMessage());
    }
}

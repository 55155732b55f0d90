/*
 * Reports a failure while waiting for a snapshot file to close. The exception goes to the
 * manager's handleException with a fixed message, and that message plus the exception's own text
 * is logged as an error.
 */
package com.solnevik.google;

import com.solnevik.core.utils.LogUtils;

import com.google.android.gms.tasks.OnFailureListener;

class CloseFileFailureListener implements OnFailureListener {

    final GoogleGameManager manager;

    CloseFileFailureListener(GoogleGameManager googleGameManager) {
        manager = googleGameManager;
    }

    @Override
    public void onFailure(Exception exception) {
        manager.handleException(exception,
                "There was a problem waiting for the file to close!");
        LogUtils.e("GoogleGameManager", "There was a problem waiting for the file to close!" + exception.getMessage());
    }
}

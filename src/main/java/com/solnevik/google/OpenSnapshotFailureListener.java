/*
 * Reports a failed snapshot open. It logs the exception message, then passes the exception to the
 * manager's handleException with a localized error string. The owning continuation's useMetadata
 * flag picks the string: one for opening by metadata, one for opening by file name.
 */
package com.solnevik.google;

import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.R;

import com.google.android.gms.tasks.OnFailureListener;

class OpenSnapshotFailureListener implements OnFailureListener {
    final OpenAfterCloseContinuation owner;

    OpenSnapshotFailureListener(OpenAfterCloseContinuation continuation){
        owner = continuation;
    }

    @Override
    public void onFailure(Exception exception) {
        LogUtils.e("GoogleGameManager",exception.getMessage());
        owner.manager.handleException(exception,
                owner.useMetadata ? owner.manager.context.getString(R.string.error_opening_metadata)
                : owner.manager.context.getString(R.string.error_opening_filename));
    }
}

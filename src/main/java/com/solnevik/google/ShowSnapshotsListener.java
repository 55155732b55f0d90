/*
 * When the task succeeds, it starts the snapshot list intent for result with RC_LIST_SAVED_GAMES.
 * When it fails, it passes the exception and the show-snapshots error string to the manager's
 * error handling.
 */
package com.solnevik.google;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solnevik.statistics.R;

class ShowSnapshotsListener implements OnCompleteListener<Intent> {

    final GoogleGameManager manager;

    ShowSnapshotsListener(GoogleGameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<Intent> task) {
        if (task.isSuccessful()) {
            Intent intent = task.getResult();
            manager.context.startActivityForResult(intent, GoogleGameManager.RC_LIST_SAVED_GAMES);
        } else {
            manager.handleException(
                    task.getException(), manager.context.getString(R.string.show_snapshots_error));
        }
    }
}

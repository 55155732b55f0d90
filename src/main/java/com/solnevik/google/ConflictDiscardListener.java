package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;
import com.solnevik.core.utils.LogUtils;

import d.d.b.c.g.d_2;
import d.d.b.c.g.i;

class ConflictDiscardListener implements d_2<Snapshot> {
    final GoogleGameManager manager;

    ConflictDiscardListener(GoogleGameManager googleGameManager) {
        this.manager = googleGameManager;
    }

    @Override
    public void a(i<Snapshot> task) {
        try {
            // A null task or null result returns quietly; otherwise the snapshot is discarded and
            // closed, with failures going to DiscardFailureListener.
            if (task == null || task.b() == null) {
                return;
            } else
                SnapshotCoordinator.getInstance().discardAndClose(GoogleGameManager.mSnapshotsClient, task.b())
                        .a(new DiscardFailureListener(this));


        }catch (Exception ex){
            // Exceptions here are only logged and never reach handleException.
            ex.printStackTrace();
            LogUtils.e("GoogleGameManager","The conflict that was being resolved doesn't exist");
        }
    }
}

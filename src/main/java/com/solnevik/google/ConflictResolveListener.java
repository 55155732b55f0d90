package com.solnevik.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshot;
import com.solnevik.core.utils.LogUtils;

import d.d.b.c.g.d_2;
import d.d.b.c.g.i;

class ConflictResolveListener implements d_2<com.google.android.gms.games.l.a_2<Snapshot>> {
    final ConflictResolveContinuation owner;

    ConflictResolveListener(ConflictResolveContinuation conflictResolveContinuation) {
        this.owner = conflictResolveContinuation;
    }

    @Override
    public void a(i<com.google.android.gms.games.l.a_2<Snapshot>> task) {
        // An unsuccessful task is reported and stops here; task.b() is never read for it.
        if (!task.e()) {
            owner.manager.handleException(task.a(),
                    "There was a problem opening a file for resolving the conflict!");
            return;
        }
        Snapshot snapshot = owner.manager.processOpenDataOrConflict(
                owner.requestCode, task.b(),
                owner.flags);
        LogUtils.d("GoogleGameManager", "resolved snapshot conflict - snapshot is " + snapshot);
        if (snapshot != null) {
            // re-call onActivityResult with state
            Intent intent = new Intent("");
            // Replays onActivityResult with the original request code and RESULT_OK, carrying a
            // frozen copy of the metadata under "snapshotmeta"; a null snapshot skips the replay.
            intent.putExtra("snapshotmeta", snapshot.da().freeze());
            owner.manager.onActivityResult(owner.requestCode, Activity.RESULT_OK, intent);
        }
    }
}

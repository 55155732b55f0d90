/*
 * Writes game data once a snapshot open for saving completes. The DataOrConflict result goes
 * through processOpenDataOrConflict with RC_SAVE_SNAPSHOT and retry count 0. A returned snapshot
 * receives the bytes held since construction through the manager's writeSnapshot, and a
 * SaveGameCompleteListener pointing back to this object handles that write's completion.
 */
package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// 写入快照
class SnapshotSaveListener implements OnCompleteListener<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> {
    /**
     * Save bytes held until the open completes, then handed as they are to writeSnapshot.
     */
    final byte[] data;
    final GoogleGameManager gameManager;

    SnapshotSaveListener(GoogleGameManager gameManager, byte[] data) {
        this.gameManager = gameManager;
        this.data = data;
    }

    @Override
    public void onComplete(Task<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> task) {
        com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot> result;
        try {
            // Any exception from task.getResult() ends the save here: Unity gets Code -1, the save
            // callback gets the failure text, and nothing is written.
            result = task.getResult();
        } catch (Exception e) {
            e.printStackTrace();
            UnityPlayerBridge.sendMsg("PottingMobile", "saveGame", "{\"Code\":-1,\"Msg\":\"存档失败\"}");
            if (gameManager.mSaveCallBack != null) {
                gameManager.mSaveCallBack.failed(task.getException().toString());
            }
            gameManager.handleException(task.getException(), gameManager.context.getString(R.string.write_snapshot_error));
            return;
        }

        // result of resolving the conflict
        Snapshot snapshot = gameManager.processOpenDataOrConflict(GoogleGameManager.RC_SAVE_SNAPSHOT,
                result, 0);

        // A null snapshot means processOpenDataOrConflict produced nothing to write, so the save
        // stops here without this listener sending anything to Unity or to the save callback.
        if (snapshot == null) {
            return;
        }

        LogUtils.d("GoogleGameManager", "Writing data to snapshot: " + snapshot.getMetadata().getUniqueName());

        // The write starts only after any conflict handling above has produced a snapshot. The
        // completion listener gets this object, so it can reach the manager and the data.
        gameManager.writeSnapshot(snapshot, data).addOnCompleteListener(new SaveGameCompleteListener(this));

    }
}

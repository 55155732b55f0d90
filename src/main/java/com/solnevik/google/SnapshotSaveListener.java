package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.R;

import d.d.b.c.g.d_2;
import d.d.b.c.g.i;

// 写入快照
class SnapshotSaveListener implements d_2<com.google.android.gms.games.l.a_2<Snapshot>> {
    /**
     * Bytes to write once the opened snapshot is settled; they are held until the write's
     * completion listener runs.
     */
    final byte[] data;
    final GoogleGameManager gameManager;

    SnapshotSaveListener(GoogleGameManager gameManager, byte[] data) {
        this.gameManager = gameManager;
        this.data = data;
    }

    @Override
    public void a(i<com.google.android.gms.games.l.a_2<Snapshot>> task) {
        com.google.android.gms.games.l.a_2<Snapshot> result;
        try {
            // Any exception from task.b() ends the save here: Unity gets Code -1, the save
            // callback gets the failure text, and nothing is written.
            result = task.b();
        } catch (Exception e) {
            e.printStackTrace();
            UnityPlayerBridge.sendMsg("PottingMobile", "saveGame", "{\"Code\":-1,\"Msg\":\"存档失败\"}");
            if (gameManager.mSaveCallBack != null) {
                gameManager.mSaveCallBack.failed(task.a().toString());
            }
            gameManager.handleException(task.a(), gameManager.context.getString(R.string.write_snapshot_error));
            return;
        }

        // result of resolving the conflict
        Snapshot snapshot = gameManager.processOpenDataOrConflict(9004,
                result, 0);

        // On null, no write happens and neither Unity nor the save callback is told anything.
        if (snapshot == null) {
            return;
        }

        LogUtils.d("GoogleGameManager", "Writing data to snapshot: " + snapshot.da().O());

        gameManager.writeSnapshot(snapshot, data).a(new SaveGameCompleteListener(this));

    }
}

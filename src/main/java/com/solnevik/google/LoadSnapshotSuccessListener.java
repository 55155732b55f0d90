/*
 * Turns a successful snapshot open into a load result. The DataOrConflict goes through
 * processOpenDataOrConflict with RC_LOAD_SNAPSHOT and retry count 0, and any snapshot it returns
 * is read in full. Each outcome is reported twice: as a JSON loadGame message to the Unity object
 * PottingMobile, and, when it is set, to the manager's load callback. A returned snapshot is then
 * discarded and closed through the SnapshotCoordinator.
 */
package com.solnevik.google;

import com.google.android.gms.games.snapshot.Snapshot;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.tasks.OnSuccessListener;

class LoadSnapshotSuccessListener implements OnSuccessListener<com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot>> {

    final GoogleGameManager manager;

    LoadSnapshotSuccessListener(GoogleGameManager googleGameManager) {
        manager = googleGameManager;
    }

    @Override
    public void onSuccess(com.google.android.gms.games.SnapshotsClient.DataOrConflict<Snapshot> result) {
        // if there is a conflict  - then resolve it.
        Snapshot snapshot = manager.processOpenDataOrConflict(GoogleGameManager.RC_LOAD_SNAPSHOT,
                result, 0);

        // A null snapshot is reported to Unity and to the callback as a failed load, and there is
        // nothing to read or close.
        if (snapshot == null) {
            LogUtils.w("GoogleGameManager", "Conflict was not resolved automatically, waiting for user to resolve.");
            UnityPlayerBridge.sendMsg("PottingMobile", "loadGame", "{\"Code\":-1,\"Data\":\"拉取存档失败,存档不存在\"}");
            if (manager.mLoadCallBack != null) {
                manager.mLoadCallBack.failed("拉取存档失败,存档不存在");
            }
        } else {
            // Read the byte content of the saved game.
            try {
                // The bytes are decoded with the platform default charset. Unity receives JSON of
                // the form {"Code":200,"Data":"<save text>"}, while the callback receives the raw
                // text.
                String gameData= new String(snapshot.getSnapshotContents().readFully());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Code", 200);
                jsonObject.put("Data",gameData);
                UnityPlayerBridge.sendMsg("PottingMobile", "loadGame", jsonObject.toString());
                if (manager.mLoadCallBack != null) {
                    manager.mLoadCallBack.success(gameData);
                }
                LogUtils.i("GoogleGameManager","Snapshot loaded:"+jsonObject.toString());
            } catch (IOException | JSONException e) {
                LogUtils.e("GoogleGameManager", "Error while reading snapshot contents: " + e.getMessage());
                UnityPlayerBridge.sendMsg("PottingMobile", "loadGame", "{\"Code\":-1,\"Data\":\"拉取存档失败\"}");
                if (manager.mLoadCallBack != null) {
                    manager.mLoadCallBack.failed(e.getMessage());
                }
            }

            // Discard and close run after both the success path and the read-failure path, so the
            // snapshot is released whether or not its contents could be read.
            SnapshotCoordinator.getInstance().discardAndClose(GoogleGameManager.mSnapshotsClient, snapshot)
                    .addOnFailureListener(new LoadDiscardFailureListener(this));

        }
    }
}

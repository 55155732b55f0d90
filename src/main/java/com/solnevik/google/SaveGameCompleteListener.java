/*
 * Reports the outcome of a snapshot write to Unity and to the manager's optional save callback. On
 * success it sends code 200. On failure it sends code -1 and passes the exception both to the
 * callback and to the manager's error handling with the write error string.
 */
package com.solnevik.google;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.statistics.R;

class SaveGameCompleteListener implements OnCompleteListener<SnapshotMetadata> {

    final SnapshotSaveListener holder;


    SaveGameCompleteListener(SnapshotSaveListener holder) {
        this.holder = holder;
    }


    @Override
    public void onComplete(Task<SnapshotMetadata> task) {
        if (task.isSuccessful()) {
            LogUtils.i("GoogleGameManager", "Snapshot saved!");
            UnityPlayerBridge.sendMsg("PottingMobile", "saveGame","{\"Code\":200,\"Msg\":\"存档成功\"}");
            // mSaveCallBack may be null, so it is checked before each use, while the Unity message
            // is sent in every case.
            if (holder.gameManager.mSaveCallBack != null) holder.gameManager.mSaveCallBack.success("存档成功");
        } else {
            UnityPlayerBridge.sendMsg("PottingMobile", "saveGame","{\"Code\":-1,\"Msg\":\"存档失败\"}");
            if (holder.gameManager.mSaveCallBack != null)
                holder.gameManager.mSaveCallBack.failed(task.getException().toString());
            holder.gameManager.handleException(task.getException(),
                    holder.gameManager.context.getString(R.string.write_snapshot_error));
        }
    }

}

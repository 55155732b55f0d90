/*
 * Handles a failed save task by sending code -1 to Unity and passing the exception text to the
 * save callback when one is set. It also forwards the exception to the manager's error handling.
 */
package com.solnevik.google;

import com.google.android.gms.tasks.OnFailureListener;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.statistics.R;

class SaveGameFailureListener implements OnFailureListener {

    final GoogleGameManager manager;


    SaveGameFailureListener(GoogleGameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Exception e) {
        UnityPlayerBridge.sendMsg("PottingMobile", "saveGame","{\"Code\":-1,\"Msg\":\"存档失败\"}");
        if (manager.mSaveCallBack != null) manager.mSaveCallBack.failed(e.toString());
        manager.handleException(e, manager.context.getString(R.string.write_snapshot_error));
    }
}

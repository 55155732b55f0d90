/*
 * Handles a failed game load. It logs the exception message and sends a loadGame message with Code
 * -1 to the Unity object PottingMobile. When a load callback is set, it passes the exception
 * message to that callback's failed method.
 */
package com.solnevik.google;

import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import com.google.android.gms.tasks.OnFailureListener;

class LoadGameFailureListener implements OnFailureListener {
    final GoogleGameManager manager;

    LoadGameFailureListener(GoogleGameManager googleGameManager) {
        manager = googleGameManager;
    }

    @Override
    public void onFailure(Exception exception) {
        LogUtils.e("GoogleGameManager", "Error while reading snapshot contents: " + exception.getMessage());
        UnityPlayerBridge.sendMsg("PottingMobile", "loadGame",  "{\"Code\":-1,\"Data\":\"拉取存档失败\"}");
        if (manager.mLoadCallBack != null) {
            manager.mLoadCallBack.failed(exception.getMessage());
        }
    }
}

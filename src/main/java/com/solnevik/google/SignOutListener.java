/*
 * When sign-out completes, whether it succeeded or not, logs the event and sends an onComplete
 * signOut message to the Unity object PottingMobile. The task's outcome is not checked.
 */
package com.solnevik.google;

import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SignOutListener implements OnCompleteListener<Void> {
    final GoogleGameManager manager;

    SignOutListener(GoogleGameManager googleGameManager) {
        manager = googleGameManager;
    }

    @Override
    public void onComplete(Task<Void> task) {
        LogUtils.d("singOut--");
        UnityPlayerBridge.sendMsg("PottingMobile", "signOut", "onComplete");
    }
}

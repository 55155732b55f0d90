/*
 * Tells Unity's signOut handler that a Google sign-out task has finished, sending "onComplete"
 * without checking whether the task succeeded.
 */
package com.solnevik.login;

import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class SignOutListener implements OnCompleteListener<Void> {
    @Override
    public void onComplete(Task<Void> task) {
        LogUtils.d("loginOutToGoogle--");
        UnityPlayerBridge.sendMsg("PottingMobile", "signOut", "onComplete");
    }
}

/*
 * Receives the result of the instance ID request started in FireBaseMessage.init and logs either
 * the failure or the token.
 */
package com.solnevik.notification.firebase;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.solnevik.R;
import com.solnevik.core.utils.LogUtils;

/**
 * id 回调接口
 */
final class InstanceIdCallback implements OnCompleteListener<InstanceIdResult> {

    /**
     * Kept only so onComplete can format the token through a string resource.
     */
    final Context context;

    InstanceIdCallback(Context context){
        this.context=context;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // On a failed task, getResult throws, so this check must come first and the exception is
        // logged instead.
        if (!task.isSuccessful()) {
            LogUtils.w("FireBaseMessage", "getInstanceId failed", task.getException());
            return;
        }
        String token = task.getResult().getToken();
        LogUtils.d("FireBaseMessage",context.getString(R.string.msg_token_fmt, token));
    }
}

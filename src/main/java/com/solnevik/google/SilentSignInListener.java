/*
 * Routes the result of a silent Google sign-in. On success the signed-in account goes to the
 * manager's onConnected. On failure the exception is logged and the manager's onDisconnected is
 * called.
 */
package com.solnevik.google;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.solnevik.core.utils.LogUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SilentSignInListener implements OnCompleteListener<GoogleSignInAccount> {
    final GoogleGameManager manager;

    SilentSignInListener(GoogleGameManager googleGameManager) {
        manager = googleGameManager;
    }

    @Override
    public void onComplete(Task<GoogleSignInAccount> task) {
        boolean isAuthenticated = (task.isSuccessful());

        if (isAuthenticated) {
            LogUtils.d("GoogleGameManager", "signInSilently(): success");
            // getResult() is read only after isSuccessful() returned true, so it yields the
            // account rather than throwing.
            manager.onConnected(task.getResult());
        } else {
            LogUtils.e("GoogleGameManager", "signInSilently(): failure", task.getException());
            manager.onDisconnected();
        }
    }
}

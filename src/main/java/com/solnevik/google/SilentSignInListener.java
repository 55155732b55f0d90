package com.solnevik.google;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.solnevik.core.utils.LogUtils;

import d.d.b.c.g.d_2;
import d.d.b.c.g.i;

class SilentSignInListener implements d_2<GoogleSignInAccount> {
    final GoogleGameManager manager;

    SilentSignInListener(GoogleGameManager googleGameManager) {
        manager = googleGameManager;
    }

    @Override
    public void a(i<GoogleSignInAccount> task) {
        // Success hands the account to onConnected; any failure is logged with its exception and
        // goes to onDisconnected.
        boolean isAuthenticated = (task.e());

        if (isAuthenticated) {
            LogUtils.d("GoogleGameManager", "signInSilently(): success");
            manager.onConnected(task.b());
        } else {
            LogUtils.e("GoogleGameManager", "signInSilently(): failure", task.a());
            manager.onDisconnected();
        }
    }
}

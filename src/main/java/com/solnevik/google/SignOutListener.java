package com.solnevik.google;

import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import d.d.b.c.g.d_2;
import d.d.b.c.g.i;

class SignOutListener implements d_2<Void> {
    final GoogleGameManager manager;

    SignOutListener(GoogleGameManager googleGameManager) {
        manager = googleGameManager;
    }

    /**
     * The task outcome is not checked; Unity receives "onComplete" for every sign-out.
     */
    @Override
    public void a(i<Void> task) {
        LogUtils.d("singOut--");
        UnityPlayerBridge.sendMsg("PottingMobile", "signOut", "onComplete");
    }
}

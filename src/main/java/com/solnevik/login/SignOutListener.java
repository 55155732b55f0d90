package com.solnevik.login;

import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import d.d.b.c.g.i;

final class SignOutListener implements d.d.b.c.g.d_2<Void> {
    @Override
    public void a(i<Void> task) {
        LogUtils.d("loginOutToGoogle--");
        // "onComplete" is sent without inspecting the task result.
        UnityPlayerBridge.sendMsg("PottingMobile", "signOut", "onComplete");
    }
}

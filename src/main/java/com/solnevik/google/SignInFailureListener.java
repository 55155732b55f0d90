package com.solnevik.google;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.a_2;
import com.google.android.gms.common.api.b_2;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.login.LoginUtils;

import d.d.b.c.g.e_2;

// 谷歌快速登陆失败皆调用此方法，回去基本信息
class SignInFailureListener implements e_2 {

    final GoogleGameManager manager;
    final Activity activity;

    SignInFailureListener(GoogleGameManager googleGameManager, Activity activity) {
        manager = googleGameManager;
        this.activity = activity;
    }

    @Override
    public void a(Exception exception) {
        // If a_2.a(activity) returns an account, the failure is set aside and the session proceeds
        // through onConnected.
        GoogleSignInAccount signInAccount = a_2.a(activity);
        if (signInAccount != null) {
            manager.onConnected(signInAccount);
        } else {
            LogUtils.e("GoogleGameManager", exception.getMessage());
            // Interactive login runs for status code 4 when loginType is 0, and always when
            // loginType is 4; every other case reports a login error.
            if (((b_2) exception).a() == 4 && GoogleGameManager.loginType == 0) {
                GoogleGameActivity.loginGame(activity, manager);
            }else if (GoogleGameManager.loginType==4){
                GoogleGameActivity.loginGame(activity, manager);
            } else {
                LoginUtils.getLoginError("GoogleGame登录获取用户信息失败",2);
            }
        }
    }
}

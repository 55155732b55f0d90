/*
 * Handles a failed login-time request by logging the exception message and reporting a login error
 * through LoginUtils with code 2.
 */
package com.solnevik.google;

import com.google.android.gms.tasks.OnFailureListener;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.login.LoginUtils;

class LoginErrorListener implements OnFailureListener {

    final GoogleGameManager manager;

    LoginErrorListener(GoogleGameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Exception e) {
        LogUtils.e("GoogleGameManager", e.getMessage());
        LoginUtils.getLoginError("GoogleGame登录获取用户信息失败", 2);
    }
}

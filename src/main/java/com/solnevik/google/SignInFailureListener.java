package com.solnevik.google;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.login.LoginUtils;

import com.google.android.gms.tasks.OnFailureListener;

// 谷歌快速登陆失败皆调用此方法，回去基本信息
class SignInFailureListener implements OnFailureListener {

    final GoogleGameManager manager;
    final Activity activity;

    SignInFailureListener(GoogleGameManager googleGameManager, Activity activity) {
        manager = googleGameManager;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        // If GoogleSignIn.getLastSignedInAccount(activity) returns an account, the failure is set aside and the session proceeds
        // through onConnected.
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(activity);
        if (signInAccount != null) {
            manager.onConnected(signInAccount);
        } else {
            LogUtils.e("GoogleGameManager", exception.getMessage());
            // Interactive login runs for SIGN_IN_REQUIRED when loginType is 0, and always when
            // loginType is 4; every other case reports a login error.
            if (((ApiException) exception).getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED && GoogleGameManager.loginType == 0) {
                GoogleGameActivity.loginGame(activity, manager);
            }else if (GoogleGameManager.loginType==4){
                GoogleGameActivity.loginGame(activity, manager);
            } else {
                LoginUtils.getLoginError("GoogleGame登录获取用户信息失败",2);
            }
        }
    }
}

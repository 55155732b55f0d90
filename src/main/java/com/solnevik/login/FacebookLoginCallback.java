/*
 * Handles the result of a Facebook login started by LoginUtils.loginToFacebook. A successful login
 * that carries an access token starts an asynchronous Graph "me" request, and that request's
 * callback reports the profile. Cancel and error report a type 0 login error to Unity and close
 * the hosting activity.
 */
package com.solnevik.login;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.solnevik.core.utils.LogUtils;

final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final Activity activity;

    FacebookLoginCallback(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(LoginResult loginResult) {
        if (loginResult != null && loginResult.getAccessToken() != null) {
            GraphRequest.GraphJSONObjectCallback callback = new MeRequestCallback(this);
            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), callback);
            Bundle parameters = new Bundle();
            // The picture field comes back as a nested object, and getLoginSuccess reads its
            // data.url for type 0.
            parameters.putString("fields", "id,name,email,picture");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            LoginUtils.getLoginError("Facebook用户信息获取失败", 0);
        }
    }

    @Override
    public void onCancel() {
        LogUtils.d("FacebookLogin", "取消登陆");
        LoginUtils.getLoginError("取消获取Facebook用户信息", 0);
        activity.finish();
    }

    @Override
    public void onError(FacebookException e) {
        LoginUtils.getLoginError("Facebook用户信息获取失败", 0);
        activity.finish();
    }
}

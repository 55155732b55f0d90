package com.eldavo.thirdplatform;

import com.solnevik.callbcak.LoginCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands LoginUtils' sign-in result to ThirdPlatformAuth: the user id and the whole login JSON, escaped
 * for the script's single-quoted strings.
 */
class AuthLoginCallBack implements LoginCallBack {

    final ThirdPlatformAuth auth;

    AuthLoginCallBack(ThirdPlatformAuth auth) {
        this.auth = auth;
    }

    @Override
    public void success(String json, String type) {
        try {
            auth.onAuthSuccessful(ThirdPlatform.escapeForScript(new JSONObject(json).getString("UserID")),
                    ThirdPlatform.escapeForScript(json));
        } catch (JSONException e) {
            auth.onAuthFail();
        }
    }

    @Override
    public void failed(String json, String type) {
        auth.onAuthFail();
    }
}

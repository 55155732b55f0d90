package com.solnevik.login;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class MeRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback loginListener;

    MeRequestCallback(FacebookLoginCallback loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // A failed request gives no object. Otherwise it is passed as type 0, so the photo is read
        // from the nested picture.data.url of the Graph response.
        if (object == null) {
            LoginUtils.getLoginError("Facebook用户信息获取失败", 0);
        } else {
            LoginUtils.getLoginSuccess(object, 0);
        }
        // Finishing here ends LoginActivity once the asynchronous request has reported.
        loginListener.activity.finish();
    }
}

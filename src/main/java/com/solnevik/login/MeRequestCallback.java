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
        // Passed as type 0, so the photo is read from the nested picture.data.url of the Graph
        // response.
        LoginUtils.getLoginSuccess(object, 0);
        // Finishing here ends LoginActivity once the asynchronous request has reported.
        loginListener.activity.finish();
    }
}

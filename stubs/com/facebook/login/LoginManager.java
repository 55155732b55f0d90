// Stand-in for the Facebook SDK's LoginManager (com.facebook.login): a login starts the login screen
// for result (action com.facebook.LOGIN) on the given activity; no network. When the host feeds the
// result back to the CallbackManager, RESULT_OK signs in the account its extras name ("id", "name",
// "email", "picture" as a URL, "graph_domain", default "facebook"; the email only with the "email"
// permission) under a new token, an "error" extra is an error, anything else a cancel. logOut
// forgets the account.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private Collection<String> permissions = new ArrayList<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, (resultCode, data) -> {
            Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new LoginResult(signIn(extras)));
            } else if (extras.containsKey("error")) {
                callback.onError(new FacebookException(extras.getString("error")));
            } else {
                callback.onCancel();
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        System.out.println("LoginManager.logInWithReadPermissions " + permissions);
        this.permissions = new ArrayList<>(permissions);
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        System.out.println("LoginManager.logOut");
        AccessToken.setCurrentAccessToken(null);
    }

    private AccessToken signIn(Bundle extras) {
        String id = extras.getString("id", String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())));
        JSONObject me = new JSONObject();
        try {
            me.put("id", id);
            me.putOpt("name", extras.getString("name"));
            if (permissions.contains("email")) {
                me.putOpt("email", extras.getString("email"));
            }
            if (extras.getString("picture") != null) {
                me.put("picture", new JSONObject().put("data", new JSONObject().put("url", extras.getString("picture"))));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), id, extras.getString("graph_domain", "facebook"), me);
        AccessToken.setCurrentAccessToken(token);
        return token;
    }
}

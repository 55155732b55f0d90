// Stand-in for the Facebook SDK's GraphRequest (com.facebook): a /me request answers, on the main
// looper, the fields asked for from the profile the access token holds; no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface OnProgressCallback extends Callback {
        void onProgress(long current, long max);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the SDK, which calls the Graph API, this stub answers offline, looking each requested
     * field up in the access token; without a fields parameter only id is asked for.
     */
    public void executeAsync() {
        final JSONObject object = new JSONObject();
        for (String field : parameters.getString("fields", "id").split(",")) {
            try {
                object.putOpt(field, accessToken.me.opt(field));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        System.out.println("GraphRequest /me " + parameters.getString("fields") + " -> " + object);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(object, new GraphResponse(object)));
    }
}

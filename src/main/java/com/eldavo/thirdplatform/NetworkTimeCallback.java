/*
 * Acts as both the response listener and the error listener of the Volley request. Every outcome,
 * success, bad body or network error, ends in exactly one onNetworkTimeResult script run on the GL
 * thread.
 */
package com.eldavo.thirdplatform;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads {"time":<epoch ms>} and emits onNetworkTimeResult with it, or with false when it cannot. */
class NetworkTimeCallback implements Response.Listener<String>, Response.ErrorListener {

    final ThirdPlatformDevice device;

    NetworkTimeCallback(ThirdPlatformDevice device) {
        this.device = device;
    }

    @Override
    public void onResponse(String response) {
        try {
            // getLong throws JSONException when the body is not JSON or has no usable time field,
            // which lands in the false branch. %d writes the long as plain digits, so 12345 emits
            // true, 12345.
            long time = new JSONObject(response).getLong("time");
            device.mThirdPlatform.safeRunScript(String.format("cc.director.emit('onNetworkTimeResult', true, %d);", time));
        } catch (JSONException e) {
            Log.i("ThirdPlatformDevice", "network time unreadable: " + response);
            device.mThirdPlatform.safeRunScript("cc.director.emit('onNetworkTimeResult', false);");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("ThirdPlatformDevice", "network time failed: " + error);
        device.mThirdPlatform.safeRunScript("cc.director.emit('onNetworkTimeResult', false);");
    }
}

package com.eldavo.thirdplatform;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.solnevik.dungeonhero.GameSettings;

/** Gets the time from the network-time URL in the settings; the callback reads the answer. */
class FetchNetworkTimeRequest {

    private Activity mActivity;
    private NetworkTimeCallback mCallback;

    void init(Activity activity, NetworkTimeCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    void start() {
        StringRequest request = new StringRequest(Request.Method.GET, GameSettings.NETWORK_TIME_URL, mCallback, mCallback);
        ThirdPlatform.getRequestQueue(mActivity).add(request);
    }
}

// Stand-in for the Facebook SDK's CallbackManager implementation (com.facebook.internal): keeps, per
// request code, what handles the activity result of the login or dialog started with that code.
// A result comes back as RESULT_OK, as an "error" extra, or as a cancel.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final int FRIEND_FINDER_REQUEST_CODE = 0xface + 1;

    /** Handles the activity result of one request code. */
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("CallbackManager.onActivityResult " + requestCode + " " + resultCode + " " + data);
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }
}

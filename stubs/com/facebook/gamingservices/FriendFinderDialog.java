// Stand-in for the Facebook SDK's FriendFinderDialog (com.facebook.gamingservices): show() starts the
// friend finder for result (action com.facebook.FRIEND_FINDER) on the given activity; no network.
// When the host feeds the result back to the CallbackManager, RESULT_OK means the dialog closed, an
// "error" extra is an error, anything else a cancel.
package com.facebook.gamingservices;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

public class FriendFinderDialog {

    /** The outcome of a closed dialog. */
    public static class Result {
    }

    private final Activity activity;

    public FriendFinderDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.FRIEND_FINDER_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Result());
            } else if (data != null && data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else {
                callback.onCancel();
            }
        });
    }

    public void show() {
        System.out.println("FriendFinderDialog.show");
        activity.startActivityForResult(new Intent("com.facebook.FRIEND_FINDER"), CallbackManagerImpl.FRIEND_FINDER_REQUEST_CODE);
    }
}

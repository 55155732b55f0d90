/*
 * Requests the Firebase instance ID asynchronously and passes the finished task to an
 * InstanceIdCallback bound to the given context.
 */
package com.solnevik.notification.firebase;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

public class FireBaseMessage {
    private static final String TAG = "FireBaseMessage";


    public static void init(Context context) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new InstanceIdCallback(context));
    }

}

/*
 * Starts the intent from a successful task as an activity for result, so its result arrives under
 * the fixed request code 1001.
 */
package com.solnevik.google;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

class StartIntentListener implements OnSuccessListener<Intent> {

    final GoogleGameManager manager;

    StartIntentListener(GoogleGameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Intent intent) {
        manager.context.startActivityForResult(intent, 1001);
    }
}

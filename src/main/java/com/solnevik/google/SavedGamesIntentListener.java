/*
 * Launches the saved-games intent from a successful task as an activity for result, tagged with
 * GoogleGameManager.RC_SAVED_GAMES so the result can be matched.
 */
package com.solnevik.google;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

class SavedGamesIntentListener implements OnSuccessListener<Intent> {


    final GoogleGameManager manager;

    SavedGamesIntentListener(GoogleGameManager manager) {
        this.manager = manager;
    }


    @Override
    public void onSuccess(Intent intent) {
        manager.context.startActivityForResult(intent, GoogleGameManager.RC_SAVED_GAMES);
    }
}

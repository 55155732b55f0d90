/*
 * Launches the leaderboard Intent from a successful task on the manager's context, which must be
 * an Activity, using request code 1001 for the result.
 */
package com.solnevik.google;

import android.content.Intent;

class ShowLeaderboardsIntentListener implements com.google.android.gms.tasks.OnSuccessListener<Intent> {
    final GoogleGameManager manager;
    ShowLeaderboardsIntentListener(GoogleGameManager games)
    {
        manager=games;
    }
    @Override
    public void onSuccess(Intent intent) {
        manager.context.startActivityForResult(intent, 1001);
    }
}

/*
 * Forwards a failed leaderboard task's exception to the shared GoogleGameManager, together with
 * the localized leaderboard error text from its context.
 */
package com.solnevik.google;

import com.solnevik.statistics.R;

class LeaderboardsErrorListener implements com.google.android.gms.tasks.OnFailureListener {
    final GoogleGameManager manager;
    LeaderboardsErrorListener(GoogleGameManager games)
    {
        manager=games;
    }
    @Override
    public void onFailure(Exception e) {
        manager.handleException(e, manager.context.getString(R.string.leaderboards_exception));
    }
}

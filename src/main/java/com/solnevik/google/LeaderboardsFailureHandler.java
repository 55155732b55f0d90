/*
 * Reports a failed leaderboard task by passing its exception to GoogleGameManager.handleException,
 * along with the leaderboard error string resolved through the manager's context.
 */
package com.solnevik.google;

import com.solnevik.statistics.R;

class LeaderboardsFailureHandler implements com.google.android.gms.tasks.OnFailureListener {
    final GoogleGameManager manager;
    LeaderboardsFailureHandler(GoogleGameManager gameManager)
    {
        manager=gameManager;
    }
    @Override
    public void onFailure(Exception exception) {
        manager.handleException(
                exception,
                manager.context.getString(R.string.leaderboards_exception));
    }
}

package com.solnevik.google;

import com.solnevik.statistics.R;

class LeaderboardsFailureHandler implements d.d.b.c.g.e_2 {
    final GoogleGameManager manager;
    LeaderboardsFailureHandler(GoogleGameManager gameManager)
    {
        manager=gameManager;
    }
    @Override
    public void a(Exception exception) {
        // Handled the same way as LeaderboardsErrorListener, with the localized leaderboards
        // message from the manager's context.
        manager.handleException(
                exception,
                manager.context.getString(R.string.leaderboards_exception));
    }
}

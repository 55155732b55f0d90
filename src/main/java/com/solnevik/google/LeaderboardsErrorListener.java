package com.solnevik.google;

import com.solnevik.statistics.R;

class LeaderboardsErrorListener implements d.d.b.c.g.e_2 {
    final GoogleGameManager manager;
    LeaderboardsErrorListener(GoogleGameManager games)
    {
        manager=games;
    }
    @Override
    public void a(Exception e) {
        // Reports the failure with the localized leaderboards message from the manager's context.
        manager.handleException(e, manager.context.getString(R.string.leaderboards_exception));
    }
}

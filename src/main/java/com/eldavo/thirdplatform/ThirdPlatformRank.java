/*
 * Submits leaderboard scores and opens leaderboards through GoogleGameManager; the public methods
 * post tasks to the UI thread, where the underscore methods make the call, and canOpenRank always
 * returns true.
 */
package com.eldavo.thirdplatform;

import android.util.Log;

import com.solnevik.google.GoogleGameManager;

public class ThirdPlatformRank {

    private static final String TAG = "ThirdPlatformRank";
    private ThirdPlatform mThirdPlatform;

    public boolean canOpenRank() {
        return true;
    }

    public void init(ThirdPlatform tp) {
        mThirdPlatform = tp;
    }

    public void commitRank(String rankId, int score) {
        mThirdPlatform.runOnUIThread(new CommitRankTask(this, rankId, score));
    }

    final void _commitRank(String rankId, int score) {
        Log.i(TAG, "_commitRank." + rankId);
        // The score goes unchanged to the leaderboard named by rankId.
        GoogleGameManager.getInstance().submitLeaderBoardScore(rankId, score);
    }

    public void openRank(String id) {
        mThirdPlatform.runOnUIThread(new OpenRankTask(this, id));
    }

    final void _openRank(String rankId) {
        Log.i(TAG, "_openRank." + rankId);
        GoogleGameManager.getInstance().showLeaderBoard(rankId, 2);
    }
}

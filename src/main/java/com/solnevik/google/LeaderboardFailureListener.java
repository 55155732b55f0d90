/*
 * On a failed leaderboard request, sends an empty PlayerLeaderboardScore message to the Unity
 * object PottingMobile. It then passes the exception to the manager's handleException with an
 * empty message.
 */
package com.solnevik.google;

import com.solnevik.core.UnityPlayerBridge;

import com.google.android.gms.tasks.OnFailureListener;

class LeaderboardFailureListener implements OnFailureListener {
    final GoogleGameManager manager;

    LeaderboardFailureListener(GoogleGameManager googleGameManager) {
        this.manager=googleGameManager;
    }

    @Override
    public void onFailure(Exception exception) {
        // 异常调用unity
        UnityPlayerBridge.sendMsg("PottingMobile", "PlayerLeaderboardScore", "");
        manager.handleException(exception, "");
    }
}

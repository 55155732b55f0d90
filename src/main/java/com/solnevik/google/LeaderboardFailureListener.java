package com.solnevik.google;

import com.solnevik.core.UnityPlayerBridge;

import d.d.b.c.g.e_2;

class LeaderboardFailureListener implements e_2 {
    final GoogleGameManager manager;

    LeaderboardFailureListener(GoogleGameManager googleGameManager) {
        this.manager=googleGameManager;
    }

    /**
     * On any failure Unity receives an empty PlayerLeaderboardScore message before handleException
     * runs with empty text.
     */
    @Override
    public void a(Exception exception) {
        // 异常调用unity
        UnityPlayerBridge.sendMsg("PottingMobile", "PlayerLeaderboardScore", "");
        manager.handleException(exception, "");
    }
}

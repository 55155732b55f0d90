package com.eldavo.thirdplatform;

/** Posted to the UI thread by ThirdPlatformRank.openRank: shows the leaderboard. */
class OpenRankTask implements Runnable {

    final ThirdPlatformRank rank;
    final String id;

    OpenRankTask(ThirdPlatformRank rank, String id) {
        this.rank = rank;
        this.id = id;
    }

    @Override
    public void run() {
        rank._openRank(id);
    }
}

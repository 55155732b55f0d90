package com.eldavo.thirdplatform;

/** Posted to the UI thread by ThirdPlatformRank.commitRank: submits the score. */
class CommitRankTask implements Runnable {

    final ThirdPlatformRank rank;
    final String rankId;
    final int score;

    CommitRankTask(ThirdPlatformRank rank, String rankId, int score) {
        this.rank = rank;
        this.rankId = rankId;
        this.score = score;
    }

    @Override
    public void run() {
        rank._commitRank(rankId, score);
    }
}

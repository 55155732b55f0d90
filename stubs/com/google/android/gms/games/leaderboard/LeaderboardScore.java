// Stand-in for Play Games' leaderboard entry (com.google.android.gms.games.leaderboard.LeaderboardScore):
// one player's rank and score on a leaderboard.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long rank;
    private final long rawScore;
    private final String displayName;
    private final String iconImageUrl;

    public LeaderboardScore(long rank, long rawScore, String displayName, String iconImageUrl) {
        this.rank = rank;
        this.rawScore = rawScore;
        this.displayName = displayName;
        this.iconImageUrl = iconImageUrl;
    }

    public long getRank() {
        return rank;
    }

    public String getDisplayRank() {
        return String.valueOf(rank);
    }

    public long getRawScore() {
        return rawScore;
    }

    /**
     * This stub gives the bare number, unlike Play Games, which formats the score by the
     * leaderboard's format.
     */
    public String getDisplayScore() {
        return String.valueOf(rawScore);
    }

    public String getScoreHolderDisplayName() {
        return displayName;
    }

    public String getScoreHolderIconImageUrl() {
        return iconImageUrl;
    }
}

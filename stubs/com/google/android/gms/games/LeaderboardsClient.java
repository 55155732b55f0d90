// Stand-in for Play Games' leaderboards (com.google.android.gms.games.LeaderboardsClient): submitted
// scores are kept in this process, the best one per account and leaderboard, and the current player's
// rank is counted among them (time span and collection are not told apart). The leaderboard UIs are
// not served: their Intents are plain ones that name what they would show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    /** Best score by leaderboard id, then by account. */
    private static final Map<String, Map<String, Long>> SCORES = new HashMap<>();

    private final String account;
    private final String displayName;
    private final String iconImageUrl;

    LeaderboardsClient(String account, String displayName, String iconImageUrl) {
        this.account = account;
        this.displayName = displayName;
        this.iconImageUrl = iconImageUrl;
    }

    public void submitScore(String leaderboardId, long score) {
        System.out.println("LeaderboardsClient.submitScore(" + leaderboardId + ", " + score + ")");
        synchronized (SCORES) {
            Map<String, Long> board = SCORES.get(leaderboardId);
            if (board == null) {
                board = new HashMap<>();
                SCORES.put(leaderboardId, board);
            }
            Long best = board.get(account);
            if (best == null || score > best) {
                board.put(account, score);
            }
        }
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        System.out.println("LeaderboardsClient.loadCurrentPlayerLeaderboardScore(" + leaderboardId + ", " + timeSpan + ", " + collection + ")");
        LeaderboardScore score = null;
        synchronized (SCORES) {
            Map<String, Long> board = SCORES.get(leaderboardId);
            Long own = board == null ? null : board.get(account);
            if (own != null) {
                long rank = 1;
                for (Long other : board.values()) {
                    if (other > own) {
                        rank++;
                    }
                }
                score = new LeaderboardScore(rank, own, displayName, iconImageUrl);
            }
        }
        return Tasks.forResult(new AnnotatedData<>(score));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        System.out.println("LeaderboardsClient.getAllLeaderboardsIntent()");
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId, int timeSpan, int collection) {
        System.out.println("LeaderboardsClient.getLeaderboardIntent(" + leaderboardId + ", " + timeSpan + ", " + collection + ")");
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES");
        intent.putExtra("leaderboardId", leaderboardId);
        intent.putExtra("timeSpan", timeSpan);
        intent.putExtra("collection", collection);
        return Tasks.forResult(intent);
    }
}

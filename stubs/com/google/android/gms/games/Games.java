// Stand-in for Play Games' entry point (com.google.android.gms.games.Games): hands out the clients of a
// signed-in account; all of them keep their data in this process.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {
    }

    public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
        return new PlayersClient(key(account));
    }

    public static SnapshotsClient getSnapshotsClient(Context context, GoogleSignInAccount account) {
        return new SnapshotsClient(key(account));
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        String name = account == null ? null : account.getDisplayName() != null ? account.getDisplayName() : account.getEmail();
        String icon = account == null || account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString();
        return new LeaderboardsClient(key(account), name, icon);
    }

    /** The account's e-mail, else its id, keys its data. */
    private static String key(GoogleSignInAccount account) {
        if (account == null) {
            return "";
        }
        return account.getEmail() != null ? account.getEmail() : String.valueOf(account.getId());
    }
}

// Stand-in for Play Games' players client (com.google.android.gms.games.PlayersClient): the current
// player's id, derived from the signed-in account so it stays the same for that account.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PlayersClient {
    private final String account;

    PlayersClient(String account) {
        this.account = account;
    }

    public Task<String> getCurrentPlayerId() {
        String playerId = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString();
        System.out.println("PlayersClient.getCurrentPlayerId() -> " + playerId);
        return Tasks.forResult(playerId);
    }
}

// Stand-in for Play Games' general client (com.google.android.gms.games.GamesClient): only records the
// view that Play Games pop-ups would be shown over.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClient {
    GamesClient() {
    }

    public Task<Void> setViewForPopups(View view) {
        System.out.println("GamesClient.setViewForPopups(" + view + ")");
        return Tasks.forResult(null);
    }
}

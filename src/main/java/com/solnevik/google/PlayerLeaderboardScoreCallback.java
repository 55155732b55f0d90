/*
 * Turns a completed player-score lookup into a JSON object of display rank, score, raw values,
 * holder name and icon URL. The JSON goes both to the Unity "PottingMobile" object and to the
 * optional NetCallBack. A null result sends Unity an empty string instead. Any exception from
 * reading the task is caught and only printed.
 */
package com.solnevik.google;

import com.google.android.gms.games.AnnotatedData;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PlayerLeaderboardScoreCallback implements com.google.android.gms.tasks.OnCompleteListener<AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore>> {
    final NetCallBack callback;
    final GoogleGameManager manager;
    PlayerLeaderboardScoreCallback(GoogleGameManager games,NetCallBack callBack)
    {
        manager=games;
        callback=callBack;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<AnnotatedData<com.google.android.gms.games.leaderboard.LeaderboardScore>> task) {
        try {
            // On a failed task, getResult throws rather than returning, so that case skips both
            // branches and ends in the outer catch without notifying Unity or the callback.
            if (task.getResult() != null) {

                com.google.android.gms.games.leaderboard.LeaderboardScore score = task.getResult().get();
                // When the player has no score, the annotated data is null; nothing is sent
                // anywhere in that case.
                if (score != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("DisplayRank", score.getDisplayRank());
                        jsonObject.put("DisplayScore", score.getDisplayScore());
                        jsonObject.put("Rank", score.getRank());
                        jsonObject.put("RawScore", score.getRawScore());
                        jsonObject.put("DisplayName", score.getScoreHolderDisplayName());
                        jsonObject.put("IconImageUrl", score.getScoreHolderIconImageUrl());
                        LogUtils.d("PlayerLeaderboardScore", jsonObject.toString());
                        // Unity receives the same JSON string before the callback does; the
                        // callback is optional and skipped when null.
                        UnityPlayerBridge.sendMsg("PottingMobile", "PlayerLeaderboardScore", jsonObject.toString());
                        if (callback!=null){
                            callback.success(jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        UnityPlayerBridge.sendMsg("PottingMobile", "PlayerLeaderboardScore", "");
                        if (callback!=null){
                            // failed receives whatever fields were put before the JSONException,
                            // possibly an empty object string.
                            callback.failed(jsonObject.toString());
                        }
                    }
                }
            } else {
                // Only Unity is told about the null result; the callback gets neither success nor
                // failed here.
                UnityPlayerBridge.sendMsg("PottingMobile", "PlayerLeaderboardScore", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

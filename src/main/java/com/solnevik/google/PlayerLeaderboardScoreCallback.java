package com.solnevik.google;

import com.google.android.gms.games.a_2;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PlayerLeaderboardScoreCallback implements d.d.b.c.g.d_2<a_2<com.google.android.gms.games.d.c_2>> {
    final NetCallBack callback;
    final GoogleGameManager manager;
    PlayerLeaderboardScoreCallback(GoogleGameManager games,NetCallBack callBack)
    {
        manager=games;
        callback=callBack;
    }

    @Override
    public void a(d.d.b.c.g.i<a_2<com.google.android.gms.games.d.c_2>> task) {
        // Any exception thrown here is only printed, so neither Unity nor the callback hears of
        // it.
        try {
            // A null result sends an empty message to Unity but never calls the callback.
            if (task.b() != null) {

                com.google.android.gms.games.d.c_2 score = task.b().a();
                // A null score sends nothing to Unity and leaves the callback uncalled.
                if (score != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("DisplayRank", score.e());
                        jsonObject.put("DisplayScore", score.d());
                        jsonObject.put("Rank", score.h());
                        jsonObject.put("RawScore", score.g());
                        jsonObject.put("DisplayName", score.i());
                        jsonObject.put("IconImageUrl", score.getScoreHolderIconImageUrl());
                        LogUtils.d("PlayerLeaderboardScore", jsonObject.toString());
                        // Unity receives the JSON before the optional callback does.
                        UnityPlayerBridge.sendMsg("PottingMobile", "PlayerLeaderboardScore", jsonObject.toString());
                        if (callback!=null){
                            callback.success(jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unity gets an empty string, while the callback gets whatever fields were
                        // added before the failure.
                        UnityPlayerBridge.sendMsg("PottingMobile", "PlayerLeaderboardScore", "");
                        if (callback!=null){
                            callback.failed(jsonObject.toString());
                        }
                    }
                }
            } else {
                UnityPlayerBridge.sendMsg("PottingMobile", "PlayerLeaderboardScore", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Reports to Unity's facebookFriendFinderResult handler how the Facebook friend finder dialog
 * closed: "0" on success, "1" on cancel, and the exception text on error, which is also logged.
 */
package com.solnevik.login;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.gamingservices.FriendFinderDialog;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

final class FriendFinderCallback implements FacebookCallback<FriendFinderDialog.Result> {

    @Override
    public void onSuccess(FriendFinderDialog.Result result) {
        LogUtils.e("Player Finder Dialog closed");
        UnityPlayerBridge.sendMsg("PottingMobile", "facebookFriendFinderResult", "0");
    }

    @Override
    public void onCancel() {
        UnityPlayerBridge.sendMsg("PottingMobile", "facebookFriendFinderResult", "1");
    }

    @Override
    public void onError(FacebookException error) {
        LogUtils.e("GamingServicesFBCallback", error.toString());
        // The error text is sent as is, so the receiver must treat any value other than "0" or "1"
        // as an error.
        UnityPlayerBridge.sendMsg("PottingMobile", "facebookFriendFinderResult", error.toString());
    }
}

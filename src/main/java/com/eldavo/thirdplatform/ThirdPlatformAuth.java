/*
 * Signs the player in and reports the outcome to the script as an 'onAuthResult' event. auth posts
 * the work to the UI thread; a 'googlePlay' request starts a silent Google game login, while any
 * other way succeeds at once with uid "anonymous". init registers a login callback that holds this
 * object.
 */
package com.eldavo.thirdplatform;

import android.content.Intent;
import android.util.Log;

import com.solnevik.google.GoogleGameManager;
import com.solnevik.login.LoginUtils;

public class ThirdPlatformAuth {

    private static final int RC_SIGN_IN = 9001;
    private static final String TAG = "ThirdPlatformAuth";
    private ThirdPlatform mThirdPlatform;

    public void init(ThirdPlatform tp) {
        mThirdPlatform = tp;
        LoginUtils.setLoginCallBack(new AuthLoginCallBack(this));
    }

    final void _auth(final String loginWay) {
        Log.i(TAG, "auth " + loginWay);
        // loginWay must not be null, because equals is called on it.
        if (loginWay.equals("googlePlay")) {
            GoogleGameManager.getInstance().loginSilently(mThirdPlatform.mActivity, 0);
        } else {
            onAuthSuccessful("anonymous", null);
        }
    }

    final void onAuthSuccessful(final String uid, final String info) {
        String result;
        // A null info becomes the script literal null, e.g. uid "abc" gives emit('onAuthResult',
        // true, 'abc', null); otherwise both values are quoted strings.
        if (info == null) {
            result = String.format("cc.director.emit('onAuthResult', true, '%s', null);", uid);
        } else {
            result = String.format("cc.director.emit('onAuthResult', true, '%s', '%s');", uid, info);
        }
        mThirdPlatform.safeRunScript(result);
    }

    final void onAuthFail() {
        String result = "cc.director.emit('onAuthResult', false);";
        mThirdPlatform.safeRunScript(result);
    }

    public void auth(final String loginWay) {
        mThirdPlatform.runOnUIThread(new AuthTask(this, loginWay));
    }

    public void onActivityResult(int resultCode, int requestCode, Intent data) {
        // Empty Block
    }
}

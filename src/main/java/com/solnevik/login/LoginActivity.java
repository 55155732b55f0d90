/*
 * Hosts one login or share flow per launch. The static jump methods start it with a type extra,
 * and onCreate reads that type to start Facebook login (0), Google sign-in (1), a Facebook photo
 * share (2) or Google sign-in with an ID token for a client ID (3). onActivityResult uses the same
 * stored type to route the returned result to the matching handler. The activity itself only
 * relays; the handlers report to Unity and finish it.
 */
package com.solnevik.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.solnevik.core.utils.LogUtils;
import com.solnevik.core.utils.ShareUtil;

public class LoginActivity extends Activity {
    /**
     * Kept as a field because onActivityResult needs the type that onCreate read; it defaults to 0
     * (Facebook) when the extra is absent.
     */
    private int type = 0;

    public static void jump(Activity context, int type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void jumpGoogle(Activity context, String clientId) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("id", clientId);
        context.startActivity(intent);
    }

    public static void jumpShare(Activity context, String path) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (type == 0) {
            LoginUtils.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        } else if (type == 1) {
            LoginUtils.getGoogleSignInCallback(this, requestCode, resultCode, data);
        } else if (type == 2) {
            ShareUtil.onActivityResult(requestCode, resultCode, data);
        } else if (type == 3) {
            // Types 1 and 3 differ only in their sign-in options, so both results share one
            // handler.
            LoginUtils.getGoogleSignInCallback(this, requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        type = getIntent().getIntExtra("type", 0);
        LogUtils.d("type:" + type);
        if (type == 0) {
            LoginUtils.loginToFacebook(this);
        } else if (type == 1) {
            LoginUtils.loginToGoogle(this);
        } else if (type == 3) {
            LoginUtils.loginToGoogle(this, getIntent().getStringExtra("id"));
        } else if (type == 2) {
            ShareUtil.shareFbPhoto(this, getIntent().getStringExtra("path"));
        }
    }
}

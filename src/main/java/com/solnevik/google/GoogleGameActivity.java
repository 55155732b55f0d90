package com.solnevik.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hosts the interactive Play Games sign-in: it runs the manager's loginGame on itself and hands
 * its activity results to the manager, which finishes it once the sign-in result is in.
 */
public class GoogleGameActivity extends Activity {
    private static GoogleGameManager manager;

    /**
     * Starts the host for the given manager.
     */
    public static void loginGame(Activity activity, GoogleGameManager googleGameManager) {
        manager = googleGameManager;
        activity.startActivity(new Intent(activity, GoogleGameActivity.class));
    }

    /**
     * On the login timer's expiry: reports the timeout to the manager and closes the host.
     */
    public static void finishActivity(Activity activity, GoogleGameManager googleGameManager) {
        googleGameManager.onActivityResult(GoogleGameManager.TIME_OUT, Activity.RESULT_CANCELED, null);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager.loginGame(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        manager.onActivityResult(requestCode, resultCode, data);
    }
}

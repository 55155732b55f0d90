/*
 * Each lifecycle override calls super first and then the ThirdPlatform singleton. The bridge
 * therefore starts only after the Cocos2dx activity is set up, and it gets resume, pause and
 * activity results in the same order.
 */
package com.solnevik.dungeonhero;

import android.content.Intent;
import android.os.Bundle;

import com.eldavo.thirdplatform.ThirdPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The app's start: hands the activity to the bridge and forwards its resume, pause and results. */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThirdPlatform.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdPlatform.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdPlatform.getInstance().onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call, results of activities started through the bridge would never reach
        // it.
        ThirdPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}

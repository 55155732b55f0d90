/*
 * Saves and loads a keyed string through Google game saves and reports results to the script. save
 * and load post their work to the UI thread, where _save and _load start the Google call; init
 * registers save and load callbacks that hold this object, and onSaveResult and onLoadResult turn
 * a result into 'onSaveResult' and 'onLoadResult' events.
 */
package com.eldavo.thirdplatform;

import android.util.Log;

import com.solnevik.google.GoogleGameManager;

public class ThirdPlatformCloudStorage{

    private ThirdPlatform mThirdPlatform;

    String TAG = "ThirdPlatformCloudStorage";

    public void init(ThirdPlatform tp) {
        mThirdPlatform = tp;
        GoogleGameManager.getInstance().setSaveCallBack(new SaveGameCallBack(this));
        GoogleGameManager.getInstance().setLoadCallBack(new LoadGameCallBack(this));
    }

    public void save(final String key, final String value) {
        mThirdPlatform.runOnUIThread(new SaveTask(this, key, value));
    }

    final void _save(final String key, final String value) {
        Log.d(TAG,"start save!" + value);
        Log.d(TAG,"data length: " + value.length());
        // The char count and byte count differ for non-ASCII text, e.g. "é" is 1 char but 2 bytes
        // in UTF-8.
        Log.d(TAG, "data bytes length: " + value.getBytes().length);
        GoogleGameManager.getInstance().saveGame(mThirdPlatform.mActivity,key,value);
    }

    final void onSaveResult(boolean success) {
        String result = String.format("cc.director.emit('onSaveResult', %b);", success);
        mThirdPlatform.safeRunScript(result);
    }

    public void load(final String key) {
        mThirdPlatform.runOnUIThread(new LoadTask(this, key));
    }

    final void _load(final String key) {
        Log.d(TAG,"start load!");
        GoogleGameManager.getInstance().loadGame(mThirdPlatform.mActivity,key);
    }

    final void onLoadResult(boolean success, String value) {
        String result;
        // Only a successful load with data sends the value, escaped for the script; success with a
        // null value sends just true, as emit('onLoadResult', true).
        if (success && value != null) {
            result = String.format("cc.director.emit('onLoadResult', true, '%s');", ThirdPlatform.escapeForScript(value));
        } else {
            result = String.format("cc.director.emit('onLoadResult', %b);", success);
        }
        mThirdPlatform.safeRunScript(result);
    }
}

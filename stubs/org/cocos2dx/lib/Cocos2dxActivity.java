// Stand-in for the Cocos2d-x engine activity (org.cocos2dx.lib.Cocos2dxActivity): no engine runs here,
// so the engine's GL thread is the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

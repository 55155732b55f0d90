package com.eldavo.thirdplatform;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Runnable that evaluates one stored JavaScript string through the Cocos bridge; the platform
 * reference is kept, but run uses only the script.
 */
class ScriptRunnable implements Runnable {

    final ThirdPlatform platform;
    final String script;

    ScriptRunnable(ThirdPlatform platform, String script) {
        this.platform = platform;
        this.script = script;
    }

    @Override
    public void run() {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}

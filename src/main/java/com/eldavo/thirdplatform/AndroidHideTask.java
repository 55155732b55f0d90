/*
 * Tells the script side the app was hidden by emitting 'onAndroidHide' through the bridge, then
 * shows pending notifications with the platform's activity.
 */
package com.eldavo.thirdplatform;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class AndroidHideTask implements Runnable {

    final ThirdPlatform platform;

    AndroidHideTask(ThirdPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        Cocos2dxJavascriptJavaBridge.evalString("cc.director.emit('onAndroidHide');");
        NotificationUtil.showNotifications(platform.mActivity);
    }
}

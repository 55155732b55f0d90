package com.eldavo.thirdplatform;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class AndroidHideTask implements Runnable {

    final ThirdPlatform platform;

    AndroidHideTask(ThirdPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        String result = String.format("cc.director.emit('onAndroidHide');");
        Cocos2dxJavascriptJavaBridge.evalString(result);
        NotificationUtil.showNotifications(platform.mActivity);
    }
}

package com.eldavo.thirdplatform;

final class RequestPermissionTask implements Runnable {

    @Override
    public void run() {
        ThirdPlatform platform = ThirdPlatform.getInstance();
        platform._requestPermission();
    }
}

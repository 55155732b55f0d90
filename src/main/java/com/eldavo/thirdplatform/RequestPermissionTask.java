/*
 * Runnable that makes the shared ThirdPlatform instance request permissions when it is run.
 */
package com.eldavo.thirdplatform;

final class RequestPermissionTask implements Runnable {

    @Override
    public void run() {
        ThirdPlatform.getInstance()._requestPermission();
    }
}

/*
 * Turns the cloud save's outcome into a single flag for ThirdPlatformCloudStorage.onSaveResult.
 * Both the success result text and the error text are dropped.
 */
package com.eldavo.thirdplatform;

import com.solnevik.callbcak.NetCallBack;

/** Hands the cloud save's result to ThirdPlatformCloudStorage. */
class SaveGameCallBack implements NetCallBack {

    final ThirdPlatformCloudStorage storage;

    SaveGameCallBack(ThirdPlatformCloudStorage storage) {
        this.storage = storage;
    }

    @Override
    public void success(String result) {
        storage.onSaveResult(true);
    }

    @Override
    public void failed(String error) {
        storage.onSaveResult(false);
    }
}

/*
 * Maps the two outcomes of the cloud load onto ThirdPlatformCloudStorage.onLoadResult: success
 * passes the returned text, while failure passes false and null and drops the error text.
 */
package com.eldavo.thirdplatform;

import com.solnevik.callbcak.NetCallBack;

/** Hands the cloud load's result, the saved text, to ThirdPlatformCloudStorage. */
class LoadGameCallBack implements NetCallBack {

    final ThirdPlatformCloudStorage storage;

    LoadGameCallBack(ThirdPlatformCloudStorage storage) {
        this.storage = storage;
    }

    @Override
    public void success(String result) {
        storage.onLoadResult(true, result);
    }

    @Override
    public void failed(String error) {
        storage.onLoadResult(false, null);
    }
}

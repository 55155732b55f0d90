package com.eldavo.thirdplatform;

/** Posted to the UI thread by ThirdPlatformCloudStorage.load: loads the value under the key. */
class LoadTask implements Runnable {

    final ThirdPlatformCloudStorage storage;
    final String key;

    LoadTask(ThirdPlatformCloudStorage storage, String key) {
        this.storage = storage;
        this.key = key;
    }

    @Override
    public void run() {
        storage._load(key);
    }
}

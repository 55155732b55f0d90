package com.eldavo.thirdplatform;

/** Posted to the UI thread by ThirdPlatformCloudStorage.save: saves the value under the key. */
class SaveTask implements Runnable {

    final ThirdPlatformCloudStorage storage;
    final String key;
    final String value;

    SaveTask(ThirdPlatformCloudStorage storage, String key, String value) {
        this.storage = storage;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        storage._save(key, value);
    }
}

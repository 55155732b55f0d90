package com.solnevik.advert;

import com.solnevik.core.UnityPlayerBridge;

/**
 * Sends one message to the Unity object "PottingMobile", passing data unchanged; manager is not
 * used.
 */
class UnitySendTask implements Runnable {
    final SolneVikAdManager manager;
    final String message,data;

    UnitySendTask(SolneVikAdManager manager, String message, String data) {
        this.manager = manager;
        this.message = message;
        this.data = data;
    }

    @Override
    public void run() {
        UnityPlayerBridge.sendMsg("PottingMobile", message, data);
    }
}

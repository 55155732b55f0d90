/*
 * Passes one method name and data string to UnityPlayerBridge.sendMsg, always aimed at the
 * receiver "PottingMobile"; the stored manager is never used.
 */
package com.solnevik.advert;

import com.solnevik.core.UnityPlayerBridge;

class UnitySendTask implements Runnable {
    final SolneVikAdManager manager;
    final String method,data;

    UnitySendTask(SolneVikAdManager manager, String method, String data) {
        this.manager = manager;
        this.method = method;
        this.data = data;
    }

    @Override
    public void run() {
        UnityPlayerBridge.sendMsg("PottingMobile", method, data);
    }
}

/*
 * Runnable that asks the shared app-open manager to show its ad if one is available.
 */
package com.solnevik.advert;

class OpenAdShowTask implements Runnable{
    final SolneVikAdManager manager;

    OpenAdShowTask(SolneVikAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SolneVikAdManager.appOpenManager.showAdIfAvailable();
    }
}

/*
 * Runnable that asks the shared app-open manager to fetch an ad for the first configured open unit
 * id.
 */
package com.solnevik.advert;

/**
 * openIds must be non-empty when this runs, or get(0) throws.
 */
class OpenAdFetchTask implements Runnable{
    final SolneVikAdManager manager;

    OpenAdFetchTask(SolneVikAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SolneVikAdManager.appOpenManager.fetchAd(manager.openIds.get(0));
    }
}

/*
 * Fetches the Google advertising ID for ApiManager.mActivity and stores it in the static
 * ApiManager.adid.
 */
package com.solnevik.api;

import com.solnevik.core.utils.AdvertisingIdClient;
import com.solnevik.core.utils.LogUtils;

final class AdIdFetchTask implements Runnable {
    AdIdFetchTask() {
    }

    @Override
    public void run() {
        try {
            ApiManager.adid = AdvertisingIdClient.getGoogleAdId(ApiManager.mActivity);
            LogUtils.e("ApiManager", "adid:" + ApiManager.adid);
        } catch (Exception e) {
            // On any exception, adid keeps its previous value and the error is only printed.
            e.printStackTrace();
        }
    }
}

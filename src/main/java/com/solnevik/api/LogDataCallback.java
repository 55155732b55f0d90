/*
 * Writes the reply's data to the debug log for both success and failure, and notifies nobody.
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.utils.LogUtils;

final class LogDataCallback implements OkNetCallBack {
    LogDataCallback() {
    }

    @Override
    public void OnResult(OkBean okBean) {
        LogUtils.d(okBean.getData().toString());
    }
}

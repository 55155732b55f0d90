/*
 * Logs the reply's data at debug level whether or not the request succeeded, and notifies nothing
 * else.
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.utils.LogUtils;

final class DebugLogCallback implements OkNetCallBack {
    DebugLogCallback() {
    }

    @Override
    public void OnResult(OkBean okBean) {
        LogUtils.d(okBean.getData().toString());
    }
}

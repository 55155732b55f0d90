package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.utils.LogUtils;

/**
 * Notifies only the caller, never Unity. Success passes toJSONString() of getJsonDec(okBean, true); failure
 * passes the response's toJSONString() and logs it as an error.
 */
final class SimpleResultCallback implements OkNetCallBack {
    final NetCallBack callback;

    SimpleResultCallback(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            com.alibaba.fastjson.JSON jsonObject = ApiManager.getJsonDec(okBean, true);
            LogUtils.d(jsonObject.toString());
            if (callback != null) {
                callback.success(jsonObject.toJSONString());
            }
        } else {
            if (callback != null) {
                callback.failed(okBean.getData().toJSONString());
            }
            LogUtils.e(okBean.getData().toString());
        }
    }
}

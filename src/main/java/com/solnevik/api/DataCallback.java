/*
 * Hands the caller only the "data" field of the decoded reply, as a string, and never messages
 * Unity.
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.utils.LogUtils;

final class DataCallback implements OkNetCallBack {
    final NetCallBack callback;

    DataCallback(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            com.alibaba.fastjson.JSONObject jsonObject = ApiManager.getJsonDec(okBean, false);
            String json = jsonObject.getString("data");
            // callback is called without a null check, so it must be non-null, and json is null
            // when the reply has no "data" key.
            callback.success(json);
        } else {
            LogUtils.e(okBean.getData().toString());
            callback.failed(okBean.getData().toJSONString());
        }
    }
}

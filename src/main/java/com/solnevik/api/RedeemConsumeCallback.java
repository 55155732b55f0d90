package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

/**
 * When the bean comes from OkHttpCallback, success means both the HTTP status and the body "code"
 * were 200. The caller gets toJSONString() and Unity gets toString().
 */
final class RedeemConsumeCallback implements OkNetCallBack {
    final NetCallBack callback;

    RedeemConsumeCallback(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            com.alibaba.fastjson.JSON jsonObject = ApiManager.getJsonDec(okBean, false);
            LogUtils.d(jsonObject.toString());
            if (callback != null) {
                callback.success(jsonObject.toJSONString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "RedeemConsume", jsonObject.toString());
        } else {
            LogUtils.d(okBean.getData().toString());
            if (callback != null) {
                callback.failed(okBean.getData().toJSONString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "RedeemConsume", okBean.getData().toJSONString());
        }
    }
}

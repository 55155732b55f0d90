/*
 * Relays the result of a redeem user consume request to an optional caller callback and to Unity.
 * Only successful beans are decoded, through ApiManager.getJsonDec(okBean, false), and failed ones
 * are sent out unchanged.
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

/**
 * Mirrors RedeemConsumeCallback but targets Unity's "RedeemUserConsume" handler. On failure, both
 * receivers get the same toJSONString() string; on success, the caller's text may differ from Unity's.
 */
final class RedeemUserConsumeCallback implements OkNetCallBack {
    final NetCallBack callback;

    RedeemUserConsumeCallback(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            com.alibaba.fastjson.JSON jsonObject = ApiManager.getJsonDec(okBean, false);
            LogUtils.d(jsonObject.toString());
            if (callback != null) {
                // The caller is notified before Unity, so an exception it throws skips the Unity
                // message in either branch.
                callback.success(jsonObject.toJSONString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "RedeemUserConsume", jsonObject.toString());
        } else {
            // Failures are logged at debug level. Beans from OkHttpCallback carry code -200 for
            // transport, status or parse failures, and carry the server's own body otherwise.
            LogUtils.d(okBean.getData().toString());
            if (callback != null) {
                callback.failed(okBean.getData().toJSONString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "RedeemUserConsume", okBean.getData().toJSONString());
        }
    }
}

/*
 * Handles the redeem-code reply. When it succeeds, the body decoded by ApiManager.getJsonDec goes
 * as JSON text to the caller's success and to Unity. When it fails, the undecoded reply JSON goes
 * to failed and to Unity. Unity's DedeemConsume method receives both outcomes and must tell them
 * apart by content.
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

/**
 * Relays the redeem-code reply, decoded with getJsonDec(okBean, false), to the caller (when given)
 * and to Unity's "DedeemConsume" handler.
 */
final class ConsumeCallBack implements OkNetCallBack {
    /**
     * May be null, in which case only Unity hears the result.
     */
    final NetCallBack callback;

    ConsumeCallBack(NetCallBack callback) {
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
            UnityPlayerBridge.sendMsg("PottingMobileServices", "DedeemConsume", jsonObject.toString());
        } else {
            LogUtils.d(okBean.getData().toString());
            if (callback != null) {
                callback.failed(okBean.getData().toJSONString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "DedeemConsume", okBean.getData().toJSONString());
        }
    }
}

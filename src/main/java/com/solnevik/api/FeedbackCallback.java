/*
 * Reports a feedback submission result to Unity's feedBackSubmitComplected handler and then to an
 * optional caller. Unity is messaged before the caller, and success passes the bean without
 * decoding it.
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

final class FeedbackCallback implements OkNetCallBack {
    final NetCallBack callback;

    FeedbackCallback(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            // On success both receivers get toString() of the raw bean, and on failure both get
            // toJSONString().
            UnityPlayerBridge.sendMsg("PottingMobileServices", "feedBackSubmitComplected", okBean.getData().toString());
            if (callback != null) {
                callback.success(okBean.getData().toString());
            }
        } else {
            LogUtils.e(okBean.getData().toString());
            UnityPlayerBridge.sendMsg("PottingMobileServices", "feedBackSubmitComplected", okBean.getData().toJSONString());
            if (callback != null) {
                callback.failed(okBean.getData().toJSONString());
            }
        }
    }
}

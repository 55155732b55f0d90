package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

/**
 * Both branches send the same toJSONString() string to the caller and to Unity. Receivers tell success from
 * failure by which callback fires or by the payload.
 */
final class UploadScoreCallback implements OkNetCallBack {
    final NetCallBack callback;

    UploadScoreCallback(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            if (callback != null) {
                callback.success(okBean.getData().toJSONString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "UserUploadScore", okBean.getData().toJSONString());
        } else {
            if (callback != null) {
                callback.failed(okBean.getData().toJSONString());
            }
            LogUtils.d(okBean.getData().toString());
            UnityPlayerBridge.sendMsg("PottingMobileServices", "UserUploadScore", okBean.getData().toJSONString());
        }
    }
}

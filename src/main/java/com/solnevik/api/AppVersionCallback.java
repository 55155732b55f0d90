package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;

/**
 * Both branches send the response's toJSONString() as is. Beans from OkHttpCallback carry a "code" entry,
 * which tells the caller and Unity's "ChannelpayGetAppVersion" handler which case they got.
 */
final class AppVersionCallback implements OkNetCallBack {
    final NetCallBack callback;

    AppVersionCallback(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            if (callback != null) {
                callback.success(okBean.getData().toJSONString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "ChannelpayGetAppVersion", okBean.getData().toJSONString());
        } else {
            if (callback != null) {
                callback.failed(okBean.getData().toJSONString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "ChannelpayGetAppVersion", okBean.getData().toJSONString());
        }
    }
}

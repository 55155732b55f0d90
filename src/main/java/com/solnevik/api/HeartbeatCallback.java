package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

/**
 * Passes the heartbeat reply on without decoding it. On success, both receivers get toString(); on
 * failure, Unity gets toJSONString() instead. The caller is always notified before Unity.
 */
final class HeartbeatCallback implements OkNetCallBack {
    final NetCallBack callback;

    HeartbeatCallback(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            if (callback != null) {
                callback.success(okBean.getData().toString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "UserHeartbeat", okBean.getData().toString());
        } else {
            if (callback != null) {
                callback.failed(okBean.getData().toString());
            }
            LogUtils.d(okBean.getData().toString());
            UnityPlayerBridge.sendMsg("PottingMobileServices", "UserHeartbeat", okBean.getData().toJSONString());
        }

    }
}

package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

/**
 * Relays the user-sync reply. On success, the caller and Unity get the same string. On failure,
 * the caller gets toString() while Unity gets toJSONString().
 */
final class UserSyncCallback implements OkNetCallBack {
    final NetCallBack callback;

    UserSyncCallback(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            com.alibaba.fastjson.JSON jsonObject = ApiManager.getJsonDec(okBean, true);
            LogUtils.d(jsonObject.toString());
            if (callback != null) {
                callback.success(jsonObject.toString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "UserSync", jsonObject.toString());
        } else {
            LogUtils.d(okBean.getData().toString());
            if (callback != null) {
                callback.failed(okBean.getData().toString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "UserSync", okBean.getData().toJSONString());
        }
    }
}

package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

/**
 * On success, the caller and Unity both get toString() of getJsonDec(okBean, false). On failure,
 * both get toJSONString(). The caller is notified first, so its exception would skip the Unity message.
 */
final class ServerInfoCallback implements OkNetCallBack {
    final NetCallBack callback;

    ServerInfoCallback(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            //成功
            com.alibaba.fastjson.JSON jsonObject = ApiManager.getJsonDec(okBean, false);
            LogUtils.d(jsonObject.toString());
            if (callback != null) {
                callback.success(jsonObject.toString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "Serverinfo", jsonObject.toString());
        } else {
            //失败
            LogUtils.d(okBean.getData().toString());
            if (callback != null) {
                callback.failed(okBean.getData().toJSONString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "Serverinfo", okBean.getData().toJSONString());
        }
    }
}

/*
 * Relays the result of a request to the Unity object PottingMobileServices, handler
 * GameAnoncementsWithChannel, and to an optional caller callback. Success is decided by
 * okBean.isSucceed(), and only then is the body decoded through ApiManager.getJsonDec with false
 * as the second argument. Failures forward the raw response bean unchanged.
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

/**
 * Same flow as ActivitiesCallback: the caller gets toJSONString() and Unity gets toString(). The caller is
 * notified first, so a throwing callback skips the Unity message.
 */
final class AnnouncementsCallback implements OkNetCallBack {
    final NetCallBack callback;

    AnnouncementsCallback(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            // Decoding runs only on success, so failure beans, such as the {code:-200, data:...}
            // wrappers built by OkHttpCallback, are forwarded as they were built.
            com.alibaba.fastjson.JSON jsonObject = ApiManager.getJsonDec(okBean, false);
            LogUtils.d(jsonObject.toString());
            if (callback != null) {
                callback.success(jsonObject.toJSONString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "GameAnoncementsWithChannel", jsonObject.toString());
        } else {
            LogUtils.d(okBean.getData().toString());
            if (callback != null) {
                callback.failed(okBean.getData().toJSONString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "GameAnoncementsWithChannel", okBean.getData().toJSONString());
        }
    }
}

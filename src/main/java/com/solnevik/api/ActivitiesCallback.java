package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

/**
 * Decodes with getJsonDec(okBean, false), unlike the sync and rank callbacks. The caller receives
 * toJSONString() of the result but Unity receives toString(), so the two may not be the same text.
 */
final class ActivitiesCallback implements OkNetCallBack {
    final NetCallBack callback;

    ActivitiesCallback(NetCallBack callback) {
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
            UnityPlayerBridge.sendMsg("PottingMobileServices", "GetActivitiesWithChannel", jsonObject.toString());
        } else {
            //失败

            LogUtils.d(okBean.getData().toString());
            if (callback != null) {
                callback.failed(okBean.getData().toJSONString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "GetActivitiesWithChannel", okBean.getData().toJSONString());
        }
    }
}

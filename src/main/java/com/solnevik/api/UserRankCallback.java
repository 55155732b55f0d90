package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

/**
 * On success, the caller and Unity get the same toString() of getJsonDec(okBean, true). On
 * failure, the caller gets toString() but Unity gets toJSONString(), so the two texts may differ.
 */
final class UserRankCallback implements OkNetCallBack {
    final NetCallBack callback;

    UserRankCallback(NetCallBack callback) {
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
            UnityPlayerBridge.sendMsg("PottingMobileServices", "UserGetUserRank", jsonObject.toString());
        } else {
            LogUtils.e(okBean.getData().toString());
            if (callback != null) {
                callback.failed(okBean.getData().toString());
            }
            UnityPlayerBridge.sendMsg("PottingMobileServices", "UserGetUserRank", okBean.getData().toJSONString());
        }
    }
}

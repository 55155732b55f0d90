/*
 * Forwards a user sync stream reply only to Unity's UserSyncStream handler and has no caller
 * callback. Success decodes with getJsonDec(okBean, true) and sends its toString(). Failure logs
 * the raw bean at debug level and sends its toJSONString().
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

final class UserSyncStreamCallback implements OkNetCallBack {
    UserSyncStreamCallback() {
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            com.alibaba.fastjson.JSON jsonObject = ApiManager.getJsonDec(okBean, true);
            LogUtils.d(jsonObject.toString());
            UnityPlayerBridge.sendMsg("PottingMobileServices", "UserSyncStream", jsonObject.toString());
        } else {
            LogUtils.d(okBean.getData().toString());
            UnityPlayerBridge.sendMsg("PottingMobileServices", "UserSyncStream", okBean.getData().toJSONString());
        }
    }
}

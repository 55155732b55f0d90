/*
 * Forwards a channel pay order reply only to Unity's ChannelpayOrder handler and has no caller
 * callback. Success sends toString() of getJsonDec(okBean, true), and failure sends the raw bean's
 * toJSONString().
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;

final class ChannelPayOrderCallback implements OkNetCallBack {
    ChannelPayOrderCallback() {
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            com.alibaba.fastjson.JSON jsonObject = ApiManager.getJsonDec(okBean, true);
            UnityPlayerBridge.sendMsg("PottingMobileServices", "ChannelpayOrder", jsonObject.toString());
        } else {
            UnityPlayerBridge.sendMsg("PottingMobileServices", "ChannelpayOrder", okBean.getData().toJSONString());
        }
    }
}

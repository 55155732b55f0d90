/*
 * Forwards the game key info upload result only to Unity's GamekeyinfoUpload handler. Success
 * decodes via getJsonDec(okBean, false) and sends its toString(). Failure logs the raw bean as an
 * error and sends its toJSONString().
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

final class GameKeyInfoUploadCallback implements OkNetCallBack {
    GameKeyInfoUploadCallback() {
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            com.alibaba.fastjson.JSON jsonObject = ApiManager.getJsonDec(okBean, false);
            LogUtils.d(jsonObject.toString());
            UnityPlayerBridge.sendMsg("PottingMobileServices", "GamekeyinfoUpload", jsonObject.toString());
        } else {
            LogUtils.e(okBean.getData().toString());
            UnityPlayerBridge.sendMsg("PottingMobileServices", "GamekeyinfoUpload", okBean.getData().toJSONString());
        }
    }
}

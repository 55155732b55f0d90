/*
 * Forwards a purchase validation reply only to Unity's GoogleValidate handler and has no caller
 * callback. Success sends toString() of getJsonDec(okBean, false). Failure logs at debug level and
 * sends the raw bean's toJSONString().
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;

final class GoogleValidateCallback implements OkNetCallBack {
    GoogleValidateCallback() {
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            com.alibaba.fastjson.JSON jsonObject = ApiManager.getJsonDec(okBean, false);
            LogUtils.d(jsonObject.toString());
            UnityPlayerBridge.sendMsg("PottingMobileServices", "GoogleValidate", jsonObject.toString());
        } else {
            LogUtils.d(okBean.getData().toString());
            UnityPlayerBridge.sendMsg("PottingMobileServices", "GoogleValidate", okBean.getData().toJSONString());
        }
    }
}

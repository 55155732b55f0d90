/*
 * Completes a login. On success it stores the returned user id and token in ApiManager's static
 * fields and in SPUtils preferences, tells Unity's UserLogin handler, reports a login data event
 * and lastly notifies the caller. On failure it passes the raw bean to Unity and then to the
 * caller.
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.NetCallBack;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.UnityPlayerBridge;
import com.solnevik.core.utils.LogUtils;
import com.solnevik.core.utils.SPUtils;

final class LoginCallback implements OkNetCallBack {
    final NetCallBack callback;

    LoginCallback(NetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void OnResult(OkBean okBean) {
        if (okBean.isSucceed()) {
            // getString yields the text of the "data" entry, which is parsed again to reach userid
            // and tokenid.
            final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(okBean.getData().getString("data"));
            ApiManager.mUserId = jsonObject.getString("userid");
            ApiManager.mToken = jsonObject.getString("tokenid");
            SPUtils.getInstance().put("USER_ID", ApiManager.mUserId);
            SPUtils.getInstance().put("TOKEN", ApiManager.mToken);
            ApiManager.account_type = "account";
            // Unity and the caller get a new wrapper {code:200, data:<parsed login object>} rather
            // than the server's body.
            com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
            result.put("code", 200);
            result.put("data", jsonObject);
            // the token is kept out of the log
            LogUtils.d("login succeeded, userid: " + ApiManager.mUserId);
            UnityPlayerBridge.sendMsg("PottingMobileServices", "UserLogin", result.toString());
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            ApiManager.dataReport("loginin", ApiManager.mUserId, "登录", params);
            // The caller is notified last, so an exception from the Unity message or from
            // dataReport means the caller never hears of the login.
            if (callback != null) {
                callback.success(result.toJSONString());
            }

        } else {
            LogUtils.e(okBean.getData().toString());
            UnityPlayerBridge.sendMsg("PottingMobileServices", "UserLogin", okBean.getData().toJSONString());
            if (callback != null) {
                callback.failed(okBean.getData().toJSONString());
            }
        }
    }
}

/*
 * Turns OkHttp responses into OkBean results for an OkNetCallBack. Each path calls OnResult with a
 * bean. setSucceed(true) is called only when the HTTP status is 200 and the parsed body's "code"
 * is 200. Transport errors, other statuses and unparseable bodies become a failure bean holding
 * {code:-200, data:...}.
 */
package com.solnevik.api;

import com.solnevik.api.config.OkBean;
import com.solnevik.callbcak.OkNetCallBack;
import com.solnevik.core.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class OkHttpCallback implements Callback {
    final OkNetCallBack callback;

    OkHttpCallback(OkNetCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        OkBean okBean = new OkBean();
        com.alibaba.fastjson.JSONObject reportParams = new com.alibaba.fastjson.JSONObject();
        reportParams.put("code", -200);
        // For transport failures, data is the Call's string form, since there is no body.
        reportParams.put("data", call.toString());
        okBean.setData(reportParams);
        okBean.setSucceed(false);
        callback.OnResult(okBean);
        LogUtils.e(call.toString() + "-->");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final ResponseBody body = response.body();
        // string() reads and closes the body, so it can be consumed only once, and bodyText is
        // kept for the catch branch.
        String bodyText = body.string();
        int code = response.code();
        if (code == 200) {
            try {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(bodyText);
                OkBean okBean = new OkBean();
                okBean.setData(jsonObject);
                // getIntValue gives 0 when "code" is missing. For example, HTTP 200 with the body
                // {"code":500} keeps the parsed body but never calls setSucceed(true).
                int appCode = jsonObject.getIntValue("code");
                if (appCode == 200) {
                    okBean.setSucceed(true);
                }
                callback.OnResult(okBean);
            } catch (Exception e) {
                e.printStackTrace();
                OkBean okBean = new OkBean();
                com.alibaba.fastjson.JSONObject reportParams = new com.alibaba.fastjson.JSONObject();
                reportParams.put("code", -200);
                reportParams.put("data", bodyText);
                okBean.setData(reportParams);
                okBean.setSucceed(false);
                callback.OnResult(okBean);
                LogUtils.e(call.toString() + "-->");
            }
        } else {
            OkBean okBean = new OkBean();
            com.alibaba.fastjson.JSONObject reportParams = new com.alibaba.fastjson.JSONObject();
            reportParams.put("code", -200);
            // A non-200 status discards bodyText and reports the Call's string form instead.
            reportParams.put("data", call.toString());
            okBean.setData(reportParams);
            okBean.setSucceed(false);
            callback.OnResult(okBean);
            LogUtils.e(call.toString() + "-->");
        }
    }
}

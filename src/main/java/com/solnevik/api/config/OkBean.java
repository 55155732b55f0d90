package com.solnevik.api.config;

import com.alibaba.fastjson.JSONObject;

/**
 * One server reply as the API callbacks see it: the reply's JSON and whether it succeeded.
 */
public class OkBean {
    private JSONObject data;
    private boolean succeed;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }
}

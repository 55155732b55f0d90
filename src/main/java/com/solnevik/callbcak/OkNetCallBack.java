/*
 * Receives each parsed server reply as an OkBean, whatever its outcome.
 */
package com.solnevik.callbcak;

import com.solnevik.api.config.OkBean;

public interface OkNetCallBack {
    void OnResult(OkBean okBean);
}

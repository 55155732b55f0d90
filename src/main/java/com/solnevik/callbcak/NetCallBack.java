/*
 * Reports a network call's success or failure, each with text.
 */
package com.solnevik.callbcak;

public interface NetCallBack {
    void success(String result);

    void failed(String error);
}

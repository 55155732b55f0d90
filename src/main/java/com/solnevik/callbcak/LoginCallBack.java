/*
 * Login result callbacks; both pass a JSON string and a type.
 */
package com.solnevik.callbcak;

public interface LoginCallBack {
    void success(String json, String type);

    void failed(String json, String type);
}

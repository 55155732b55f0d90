/*
 * Reports a payment's outcome: success, or failure with a code.
 */
package com.solnevik.googlepay;

public interface PayCallBack {
    void onPaySuccess();

    void onPayFail(String code);
}

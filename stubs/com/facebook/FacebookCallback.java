// Stand-in for the Facebook SDK's FacebookCallback (com.facebook): the outcome of a login or dialog
// that the stand-ins report through a CallbackManager.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

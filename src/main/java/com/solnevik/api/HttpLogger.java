package com.solnevik.api;

import com.solnevik.core.utils.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes OkHttp's request and response log lines to the SDK log.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        LogUtils.d("HttpLogger", message);
    }
}

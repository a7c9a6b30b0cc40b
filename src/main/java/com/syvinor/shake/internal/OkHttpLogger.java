package com.syvinor.shake.internal;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logger for the OkHttp requests, prints the HttpLoggingInterceptor result to the logs.
 */
public class OkHttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        // Writes each interceptor line at debug level under the tag OkHttp.
        Log.d("OkHttp", message);
    }
}

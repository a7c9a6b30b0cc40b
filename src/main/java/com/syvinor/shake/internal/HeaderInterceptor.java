/*
 * Rebuilds every outgoing OkHttp request with a fixed SDK version header, the user id from
 * SessionState and the device id stored under "app_uuid", then passes it down the chain.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.utils.SharedPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This interceptor adds the Shake headers to each request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // header() replaces any existing value with the same name instead of adding a second one.
        Request authorizedRequest = originalRequest
                .newBuilder()
                .header("X-SHAKE-VERSION", "16.2.5")
                .header("X-APP-ID", SessionState.getUserId())
                .header("X-DEVICE-ID", SharedPrefs.getString(SessionState.getApplication(), "app_uuid"))
                .build();

        return chain.proceed(authorizedRequest);
    }
}

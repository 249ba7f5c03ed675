/*
 * Replaces each response body with a ProgressResponseBody that reports reading progress to the
 * single listener. A response without a body passes through unchanged.
 */
package com.github.jalvovia.u;

import com.github.jalvovia.t.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Lets the listener follow the reading of each response body.
 */
class ProgressInterceptor implements Interceptor {
    private final ProgressListener listener;

    ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.body() == null) return response;
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }
}

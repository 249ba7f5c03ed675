/*
 * Runs a Retrofit Call on the calling thread inside its constructor and records the response, the
 * converted body or the error in result. When config.timeout is positive, a pooled thread watches
 * in parallel and cancels the call if it is still running after that many seconds.
 */
package com.github.jalvovia;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

class SyncCallExecutor<T> {
    /**
     * Volatile because the calling thread writes it and the watcher thread polls it.
     */
    private volatile boolean finished;
    final CallResult<T> result;

    SyncCallExecutor(Call<ResponseBody> call, Converter<ResponseBody, T> converter, RequestConfig config) {
        result = new CallResult<>(call);

        if (config.timeout > 0) {
            HttpClient.executor.execute(() -> watchTimeout(config, call));
        }

        try {
            final Response<ResponseBody> response = call.execute();
            finished = true;

            result.response = response;

            if (response.isSuccessful()) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        result.body = (converter != null) ? converter.convert(body) : (T) body;
                    }
                } catch (Throwable t) {
                    result.error = t;
                }
            }
        } catch (Exception e) {
            finished = true;
            result.error = e;
        }
    }

    private void watchTimeout(RequestConfig config, Call<ResponseBody> call) {
        // With timeout 3, it checks after 1, 2 and 3 seconds, and only if all three find the call
        // unfinished does it mark timedOut and cancel.
        for (int i = 0; i < config.timeout; ) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {/* ignore */}
            if (finished) return;// result already exist
            i++;
        }
        result.timedOut = true;
        call.cancel();
    }
}

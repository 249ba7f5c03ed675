/*
 * Carries the outcome of one blocking request as filled by SyncCallExecutor: the raw response, the
 * converted body or error, and whether the timeout watcher cut it off. It keeps the Call so it can
 * still be cancelled or queried.
 */
package com.github.jalvovia;

import androidx.annotation.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CallResult<T> {

    private final Call<ResponseBody> call;

    public boolean timedOut;
    @Nullable
    public T body;
    @Nullable
    public Response<ResponseBody> response;
    @Nullable
    public Throwable error;

    public CallResult(Call<ResponseBody> call) {
        this.call = call;
    }

    public void cancel() {
        if (call.isExecuted() && !call.isCanceled()) {
            call.cancel();
        }
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}

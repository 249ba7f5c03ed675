package com.github.jalvovia.t;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Response;

public interface ResponseCallback<T> {
    void onError(@NonNull Throwable throwable);
    /**
     * Both data and errorBody may be null; implementations may throw JSONException while reading.
     */
    void onResponse(@NonNull Response<ResponseBody> response, @Nullable T data, @Nullable ResponseBody errorBody) throws JSONException;
}

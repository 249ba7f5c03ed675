package com.github.jalvovia.t;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Response;

public interface ResponseCallback<T> {
    void onError(@NonNull Throwable throwable);
    /**
     * Both parse and errorBody may be null; implementations may throw JSONException while reading.
     */
    void onResponse(@NonNull Response<ResponseBody> react, @Nullable T parse, @Nullable ResponseBody errorBody) throws JSONException;
}

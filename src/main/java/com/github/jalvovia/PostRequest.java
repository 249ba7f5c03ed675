/*
 * Builds a POST request and sends it through RxJava subscribe or blocking execute. After
 * initRetrofit, both paths pick one of eight ApiService methods from three tests: merged headers
 * non-empty, params non-null, and body set. Without a body, params become a form-encoded body;
 * with one, they become query parameters.
 */
package com.github.jalvovia;

import androidx.annotation.NonNull;

import com.github.jalvovia.t.ResponseCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * Class: PostRequest. <br>
 * Description: A request class that manages data sent with a POST method.<br>
 */
public class PostRequest<T> extends BaseRequest<T> {
    /**
     * Set only by setJsonBody and never cleared here, so a later setBody or setTextBody still
     * sends the JSON headers.
     */
    private boolean json;
    private Map<String, Object> params;
    private RequestBody body;

    @Override
    public Disposable subscribe(ResponseCallback<T> callback) {
        initRetrofit(url, config);
        // Must follow initRetrofit, which supplies the config this reads.
        final Map<String, String> h = headers(json);

        Observable<Response<ResponseBody>> observable;

        // Take config.headers null, params {a=1} and no body: that gives postFormOnlyRx with body
        // a=1. The same case plus setJsonBody makes h hold two JSON headers, so postFullRx is
        // chosen and a=1 goes in the URL.
        if (h != null && !h.isEmpty()) {// headers exist
            // Params go out as form fields, or as query parameters alongside a body; a non-null
            // empty map still takes these variants.
            if (params != null) {// has parameters
                if (body != null)
                    observable = config.api.postFullRx(url, h, params, body);
                else
                    observable = config.api.postFormRx(url, h, params);
            } else {
                if (body != null)
                    observable = config.api.postHeadersBodyRx(url, h, body);
                else
                    observable = config.api.postHeadersRx(url, h);
            }
        } else {
            // With no headers and no body, the form encoding still sets its own Content-Type.
            if (params != null) {
                if (body != null)
                    observable = config.api.postQueryBodyRx(url, params, body);
                else
                    observable = config.api.postFormOnlyRx(url, params);
            } else {
                if (body != null)
                    observable = config.api.postBodyRx(url, body);
                else
                    observable = config.api.postRx(url);
            }
        }

        // Subscribing happens here, so the request starts before this returns.
        return subscribeObservable(observable, callback);

    }

    @Override
    public CallResult<T> execute() {
        initRetrofit(url, config);
        final Map<String, String> h = headers(json);

        Call<ResponseBody> call;

        if (h != null && !h.isEmpty()) {// headers exist
            if (params != null) {// has parameters
                if (body != null)
                    call = config.api.postFullCall(url, h, params, body);
                else
                    call = config.api.postFormCall(url, h, params);
            } else {
                if (body != null)
                    call = config.api.postHeadersBodyCall(url, h, body);
                else
                    call = config.api.postHeadersCall(url, h);
            }
        } else {// headers not exist
            // Same choice as subscribe, mapped onto the Call variants.
            if (params != null) {// has parameters
                if (body != null)
                    call = config.api.postQueryBodyCall(url, params, body);
                else
                    call = config.api.postFormOnlyCall(url, params);
            } else {
                if (body != null)
                    call = config.api.postBodyCall(url, body);
                else
                    call = config.api.postCall(url);
            }
        }

        // Blocks the calling thread until the call completes, fails or the timeout watcher cancels
        // it.
        return wrapCall(call);
    }

    public PostRequest<T> setUrl(@NonNull String url) {
        this.url = url;
        return this;
    }

    /**
     * initRetrofit stores the Retrofit and ApiService on this object, so requests sharing it share
     * one client and base URL.
     */
    public PostRequest<T> setConfig(@NonNull RequestConfig config) {
        this.config = config;
        return this;
    }

    /**
     * @param body {@code Content-Type: text/plain}
     */
    public PostRequest<T> setTextBody(@NonNull String body) {
        // The charset in the media type sets how the string becomes bytes.
        this.body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), body);
        return this;
    }

    /**
     * @param body {@code Content-Type: application/json}
     */
    public PostRequest<T> setJsonBody(@NonNull String body) {
        this.body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);
        this.json = true;
        return this;
    }

    public PostRequest<T> setBody(@NonNull RequestBody body) {
        this.body = body;
        return this;
    }

    public PostRequest<T> setParams(@NonNull Map<String, Object> params) {
        // Sent as form fields; with a body too they go as query parameters, as DeleteRequest
        // always sends them.
        this.params = params;
        return this;
    }

    /**
     * Without a converter, the raw ResponseBody is passed on as T unconverted.
     */
    public PostRequest<T> setConverter(@NonNull Converter<ResponseBody, T> converter) {
        this.converter = converter;
        return this;
    }

}

/*
 * Builds a DELETE request and sends it either through RxJava with subscribe or blocking with
 * execute. Both paths first set up Retrofit, then pick one of eight ApiService methods from three
 * tests: whether the merged header map is non-empty, whether params is non-null and whether a body
 * is set. Params always travel as query parameters, with or without a body.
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
 * Class: DeleteRequest. <br>
 * Description: A request class that manages data sent with a DELETE method.<br>
 */
public class DeleteRequest<T> extends BaseRequest<T> {
    /**
     * Set only by setJsonBody and never cleared here; while true, headers(json) adds JSON
     * Content-Type and Accept on a copy of the config headers.
     */
    private boolean json;
    private Map<String, Object> params;
    private RequestBody body;

    @Override
    public Disposable subscribe(ResponseCallback<T> callback) {
        initRetrofit(url, config);
        final Map<String, String> h = headers(json);

        Observable<Response<ResponseBody>> observable;

        // The test runs after merging, so a JSON body always takes a headers variant. For example,
        // with config.headers null, params unset and setJsonBody called, h holds the two JSON
        // headers and deleteHeadersBodyRx is chosen.
        if (h != null && !h.isEmpty()) {// headers exist
            // A non-null but empty params map still selects a query variant; it just adds nothing
            // to the URL.
            if (params != null) {// has parameters
                if (body != null)
                    observable = config.api.deleteRx(url, h, params, body);
                else
                    observable = config.api.deleteQueryRx(url, h, params);
            } else {
                if (body != null)
                    observable = config.api.deleteHeadersBodyRx(url, h, body);
                else
                    observable = config.api.deleteHeadersRx(url, h);
            }
        } else {
            if (params != null) {
                if (body != null)
                    observable = config.api.deleteQueryBodyRx(url, params, body);
                else
                    observable = config.api.deleteQueryOnlyRx(url, params);
            } else {
                if (body != null)
                    observable = config.api.deleteBodyRx(url, body);
                else
                    observable = config.api.deleteUrlRx(url);
            }
        }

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
                    call = config.api.deleteCall(url, h, params, body);
                else
                    call = config.api.deleteQueryCall(url, h, params);
            } else {
                if (body != null)
                    call = config.api.deleteHeadersBodyCall(url, h, body);
                else
                    call = config.api.deleteHeadersCall(url, h);
            }
        } else {// headers not exist
            if (params != null) {// has parameters
                if (body != null)
                    call = config.api.deleteQueryBodyCall(url, params, body);
                else
                    call = config.api.deleteQueryOnlyCall(url, params);
            } else {
                if (body != null)
                    call = config.api.deleteBodyCall(url, body);
                else
                    call = config.api.deleteUrlCall(url);
            }
        }

        // Runs the call on the current thread and returns once it has finished, failed or been cut
        // off by the timeout.
        return wrapCall(call);
    }

    public DeleteRequest<T> setUrl(@NonNull String url) {
        this.url = url;
        return this;
    }

    /**
     * initRetrofit writes the Retrofit and ApiService into this object, so requests sharing it
     * share one client.
     */
    public DeleteRequest<T> setConfig(@NonNull RequestConfig config) {
        this.config = config;
        return this;
    }

    /**
     * @param body {@code Content-Type: text/plain}
     */
    public DeleteRequest<T> setTextBody(@NonNull String body) {
        // The charset in the media type decides how the string is encoded into bytes.
        this.body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), body);
        return this;
    }

    /**
     * @param body {@code Content-Type: application/json}
     */
    public DeleteRequest<T> setJsonBody(@NonNull String body) {
        this.body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body);
        this.json = true;
        return this;
    }

    public DeleteRequest<T> setBody(@NonNull RequestBody body) {
        this.body = body;
        return this;
    }

    public DeleteRequest<T> setParams(@NonNull Map<String, Object> params) {
        this.params = params;
        return this;
    }

    /**
     * Without a converter, the raw ResponseBody is passed on as T unconverted.
     */
    public DeleteRequest<T> setConverter(@NonNull Converter<ResponseBody, T> converter) {
        this.converter = converter;
        return this;
    }

}

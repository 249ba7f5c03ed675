/*
 * Builds a GET request and sends it through RxJava subscribe or blocking execute, choosing the
 * header or plain ApiService variant by whether config.headers is non-empty.
 */
package com.github.jalvovia;

import androidx.annotation.NonNull;

import com.github.jalvovia.t.ResponseCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class GetRequest<T> extends BaseRequest<T> {

    @Override
    public Disposable subscribe(ResponseCallback<T> callback) {
        initRetrofit(url, config);

        // Headers come straight from the config without the JSON additions, and there are no
        // params, so any query string must already be in url.
        final Map<String, String> h = config.headers;
        final Observable<Response<ResponseBody>> observable = h != null && !h.isEmpty()
                ? config.api.getHeadersRx(url, h) : config.api.getRx(url);

        return subscribeObservable(observable, callback);
    }

    @Override
    public CallResult<T> execute() {
        // initRetrofit must run first, since it replaces a null config and sets the config.api
        // read below.
        initRetrofit(url, config);

        final Map<String, String> h = config.headers;
        final Call<ResponseBody> call = h != null && !h.isEmpty() ? config.api.getHeadersCall(url, h) : config.api.getCall(url);

        return wrapCall(call);
    }

    public
    GetRequest<T> setUrl(@NonNull String url) {
        this.url = url;
        return this;
    }

    public
    GetRequest<T> setConfig(@NonNull RequestConfig config) {
        this.config = config;
        return this;
    }

    public
    GetRequest<T> setConverter(@NonNull Converter<ResponseBody, T> converter) {
        this.converter = converter;
        return this;
    }

}

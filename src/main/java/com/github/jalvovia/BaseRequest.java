/*
 * Shared base of the GET, POST and DELETE builders. It turns a RequestConfig into a cached
 * Retrofit and ApiService proxy, merges JSON headers, and hands the chosen Observable or Call to
 * RxCallSubscriber or SyncCallExecutor. Subclasses must call initRetrofit before headers or
 * config.api, since both read the config that initRetrofit fills and stores.
 */
package com.github.jalvovia;

import com.github.jalvovia.t.ResponseCallback;
import com.github.jalvovia.utils.HttpUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Class: BaseRequest. <br>
 * Description: Abstract class for managing request config.<br>
 */
abstract class BaseRequest<T> {

    protected String url;
    protected Converter<ResponseBody, T> converter;
    protected RequestConfig config;

    public abstract Disposable subscribe(ResponseCallback<T> callback);

    protected Disposable subscribeObservable(Observable<Response<ResponseBody>> observable, ResponseCallback<T> callback) {
        // Subscription starts inside the RxCallSubscriber constructor, so the request is already
        // in flight when the disposable comes back.
        return new RxCallSubscriber<>(observable, converter, config, callback).disposable;
    }

    public abstract CallResult<T> execute();

    protected CallResult<T> wrapCall(Call<ResponseBody> call) {
        // Blocks until the call finishes, fails or is cancelled by the timeout watcher, so the
        // result is complete on return.
        return new SyncCallExecutor<>(call, converter, config).result;
    }

    /**
     * The config's headers; for a JSON body the JSON headers go on a copy of them, so they stay off
     * later requests that reuse this RequestConfig. Call after initRetrofit.
     */
    protected Map<String, String> headers(boolean json) {
        Map<String, String> h = config.headers;
        if (json) {
            h = h == null ? new HashMap<>() : new HashMap<>(h);
            h.put("Content-Type", "application/json;charset=utf-8");
            h.put("Accept", "application/json;");
        }
        return h;
    }

    protected void initRetrofit(String url, RequestConfig config) {
        // Only the base part goes to Retrofit; the full url still reaches each ApiService call
        // through @Url.
        url = HttpUtils.getBaseUrl(url);

        if (config == null) config = new RequestConfig();

        Retrofit retrofit = config.retrofit;

        // The Retrofit is cached on the config, so a reused RequestConfig keeps its first client,
        // and later timeout or sslEnabled changes on it are not applied.
        if (retrofit == null) {
            int timeout = config.timeout;
            // A timeout of zero or less gives OkHttp 5-second timeouts and leaves the per-second
            // watchers off.
            if (timeout <= 0) timeout = 5;
            final OkHttpClient client = HttpUtils.configureSsl(config.sslEnabled,
                    new OkHttpClient.Builder())
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .build();

            retrofit = new Retrofit.Builder().baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();

            config.retrofit = retrofit;
        }

        config.api = retrofit.create(ApiService.class);
        this.config = config;
    }

}

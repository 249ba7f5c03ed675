/*
 * Per-request options; initRetrofit also caches the built Retrofit and ApiService proxy here.
 */
package com.github.jalvovia;

import java.util.Map;

import retrofit2.Retrofit;

public class RequestConfig {
    public boolean sslEnabled;
    public int timeout;
    public Map<String, String> headers;
    public Retrofit retrofit;
    ApiService api;
}

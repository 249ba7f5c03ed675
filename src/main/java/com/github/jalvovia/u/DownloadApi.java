/*
 * Retrofit interface for a streamed GET to the given URL with a RANGE header, so a download can
 * continue from an offset.
 */
package com.github.jalvovia.u;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @GET
    @Streaming
    Observable<Response<ResponseBody>> downloadRange(@Header("RANGE")
                                                      String range, @Url String url);
}

package com.github.jalvovia.u;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.x.w;
import retrofit2.x.y;

public interface DownloadApi {
    /**
     * range is sent as a header such as "bytes=1024-", requesting everything from that offset on.
     */
    @retrofit2.x.f
    @w
    Observable<Response<ResponseBody>> downloadRange(@retrofit2.x.i(value = "RANGE")
                                                      String range, @y String url);
}

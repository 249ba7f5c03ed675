/*
 * Declares the Retrofit endpoints used by the request builders: GET with or without headers, and
 * DELETE and POST in each mix of headers, query map, form fields and body. Each shape comes twice.
 * One returns an RxJava Observable for the builders' subscribe, and the other returns a Call for
 * their blocking execute. Every method takes the full address through @Url, so the base URL set in
 * BaseRequest.initRetrofit only has to satisfy Retrofit. GetRequest, PostRequest and DeleteRequest
 * each pick one method per call by which parts are present.
 */
package com.github.jalvovia;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit makes the implementation at runtime in initRetrofit through retrofit.create, and the
 * proxy is kept on RequestConfig.api.
 */
public interface ApiService {

    // GET Method
    @GET
    Observable<Response<ResponseBody>> getRx(@Url String url);

    @GET
    Observable<Response<ResponseBody>> getHeadersRx(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Call variants are only built here; SyncCallExecutor later runs them with execute.
     */
    @GET
    Call<ResponseBody> getCall(@Url String url);

    @GET
    Call<ResponseBody> getHeadersCall(@Url String url, @HeaderMap Map<String, String> headers);

    // DELETE Method without body
    @DELETE
    Observable<Response<ResponseBody>> deleteQueryOnlyRx(@Url String url, @QueryMap Map<String, Object> queries);

    @DELETE
    Observable<Response<ResponseBody>> deleteHeadersRx(@Url String url, @HeaderMap Map<String, String> headers);

    @DELETE
    Observable<Response<ResponseBody>> deleteQueryRx(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries);

    /**
     * Plain DELETE carrying only the URL, chosen when headers are empty and both params and body
     * are null.
     */
    @DELETE
    Observable<Response<ResponseBody>> deleteUrlRx(@Url String url);

    @DELETE
    Call<ResponseBody> deleteQueryCall(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries);

    @DELETE
    Call<ResponseBody> deleteQueryOnlyCall(@Url String url, @QueryMap Map<String, Object> queries);

    @DELETE
    Call<ResponseBody> deleteHeadersCall(@Url String url, @HeaderMap Map<String, String> headers);

    @DELETE
    Call<ResponseBody> deleteUrlCall(@Url String url);


    // POST Method
    @POST
    Observable<Response<ResponseBody>> postRx(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> postFormOnlyRx(@Url String url, @FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> postFormRx(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

    @POST
    Observable<Response<ResponseBody>> postFullRx(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries, @Body RequestBody body);

    @POST
    Observable<Response<ResponseBody>> postHeadersRx(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Observable<Response<ResponseBody>> postBodyRx(@Url String url, @Body RequestBody body);

    @POST
    Observable<Response<ResponseBody>> postQueryBodyRx(@Url String url, @QueryMap Map<String, Object> queries, @Body RequestBody body);

    @POST
    Observable<Response<ResponseBody>> postHeadersBodyRx(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @POST
    Call<ResponseBody> postCall(@Url String url);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postFormOnlyCall(@Url String url, @FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postFormCall(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

    @POST
    Call<ResponseBody> postFullCall(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries, @Body RequestBody body);

    @POST
    Call<ResponseBody> postHeadersCall(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Call<ResponseBody> postBodyCall(@Url String url, @Body RequestBody body);

    @POST
    Call<ResponseBody> postQueryBodyCall(@Url String url, @QueryMap Map<String, Object> queries, @Body RequestBody body);

    @POST
    Call<ResponseBody> postHeadersBodyCall(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);


    // DELETE Method with body
    @HTTP(method = "DELETE", hasBody = true)
    Observable<Response<ResponseBody>> deleteRx(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries, @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<Response<ResponseBody>> deleteQueryBodyRx(@Url String url, @QueryMap Map<String, Object> queries, @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<Response<ResponseBody>> deleteHeadersBodyRx(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<Response<ResponseBody>> deleteBodyRx(@Url String url, @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    Call<ResponseBody> deleteCall(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> queries, @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    Call<ResponseBody> deleteQueryBodyCall(@Url String url, @QueryMap Map<String, Object> queries, @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    Call<ResponseBody> deleteBodyCall(@Url String url, @Body RequestBody body);

    @HTTP(method = "DELETE", hasBody = true)
    Call<ResponseBody> deleteHeadersBodyCall(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

}

/*
 * Declares callback-based HTTP verbs. Each request method returns nothing and takes a URL and a
 * Retrofit Converter that maps the ResponseBody to T. It hands the converted result to a
 * ResponseCallback<T>. The overloads differ only in what data travels with the request.
 */
package galbedex.lib.net

import com.github.jalvovia.t.ResponseCallback
import okhttp3.ResponseBody
import retrofit2.Converter

interface BaseApi {
    fun <T> get(
        url: String,
        queryParams: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    )

    fun <T> get(
        url: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    )

    fun <T> post(
        url: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    )

    fun <T> postJsonBody(
        url: String,
        jsonBody: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    )

    fun <T> postForm(
        url: String,
        formParams: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    )

    /**
     * The three delete overloads are told apart by their second parameter: none, a Map of params,
     * or a raw String body.
     */
    fun <T> delete(
        url: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    )

    fun <T> delete(
        url: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    )

    fun <T> delete(
        url: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: ResponseCallback<T>
    )

    fun toGetParams(params: Map<String, Any>): String
}

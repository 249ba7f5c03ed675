/*
 * Serializes any request value to JSON with the Gson instance from HttpClient and sends it as a
 * UTF-8 JSON request body.
 */
package com.github.jalvovia.converter;

import com.github.jalvovia.HttpClient;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class GsonRequestConverter implements Converter<Object, RequestBody> {
    @Override
    public RequestBody convert(Object value) throws IOException {
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                HttpClient.getInstance().getGson().toJson(value).getBytes());
    }
}

package com.github.jalvovia.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Hands over the response body as its text.
 */
public class StringResponseConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody body) throws IOException {
        return body.string();
    }
}
